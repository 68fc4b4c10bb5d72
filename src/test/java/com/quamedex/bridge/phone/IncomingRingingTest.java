package com.quamedex.bridge.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quamedex.bridge.app.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The Bluetooth app's incoming-ringing broadcast. Alone in its class: PhoneApiModular's receiver
 * is registered at boot, during the class's first test, and does not reach a second one.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingRingingTest {

    @Test
    public void incomingRingingReachesPhoneServer() {
        HostApplication.awaitSpeechReady();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.bt.AIOS_INCOMING_RINGING")
                .putExtra("name", " 张三 ").putExtra("number", "10086 "));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("incomingCallRing(张三, 10086)"), HostApplication.received("incomingCallRing"));
    }
}
