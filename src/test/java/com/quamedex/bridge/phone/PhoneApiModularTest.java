/*
 * Drives the daemon's phone.talk callback as the daemon would and checks what happens on the
 * device side. A dial must start an ACTION_CALL activity for the number. A hang-up that comes
 * right after dialing must still end in the 0x201 MCU write once a Bluetooth connection broadcast
 * arrives.
 */
package com.quamedex.bridge.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.tw.john.TWUtil;

import com.quamedex.bridge.app.HostApplication;
import com.quamedex.bridge.ui.PayPopupTest;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The daemon's phone callbacks that PhoneApiModular serves. */
@RunWith(RobolectricTestRunner.class)
public class PhoneApiModularTest {

    @Test
    public void dialCallbackStartsTheCall() throws Exception {
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        // Takes the callback held under phone.talk and dials with a name and number; only the
        // number is checked in the started intent.
        daemon.phone.callbacks.last("phone.talk").onDialing("张三", "10086");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    /** A hang-up within a second of dialing waits a second; a Bluetooth connection meanwhile keeps it. */
    @Test
    public void bluetoothConnectionKeepsAPendingHangUp() throws Exception {
        PhoneCallbackInterface talk = HostApplication.awaitSpeechReady().phone.callbacks.last("phone.talk");
        talk.onDialing("张三", "10086");
        talk.onHangup();
        // Empties the write log so the check below sees only writes made after the connection
        // broadcast.
        TWUtil.clearWrites();
        // Calls the receiver directly instead of broadcasting, so the test does not depend on
        // which class's test got the boot-time registration.
        PhoneApiModular.getInstance().new BtPhoneReceiver()
                .onReceive(RuntimeEnvironment.getApplication(), new Intent("com.android.bt.connected"));
        // Moves the main looper's clock 2 s, past the one-second hang-up wait, so the pending
        // hang-up runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Polls until the MCU write log holds the 0x201 write, and fails by timeout if it never
        // shows up.
        PayPopupTest.await(() -> TWUtil.writes().toString().contains("write(0x201, 1, 25)") ? true : null);
    }
}
