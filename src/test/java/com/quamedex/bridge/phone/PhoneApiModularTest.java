package com.quamedex.bridge.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daemon's phone callbacks that PhoneApiModular serves. */
@RunWith(RobolectricTestRunner.class)
public class PhoneApiModularTest {

    @Test
    public void dialCallbackStartsTheCall() throws Exception {
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        daemon.phone.callbacks.last("phone.talk").onDialing("张三", "10086");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }
}
