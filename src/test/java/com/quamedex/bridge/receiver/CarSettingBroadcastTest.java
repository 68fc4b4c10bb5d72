package com.quamedex.bridge.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.lyra.daemon.VoiceDaemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * One test only: the receiver that takes CAR_SETTING is registered at run time during the first
 * test of a class, and Robolectric drops it after that test.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSettingBroadcastTest {

    /** The car-settings app's voice config: threshold 2.0 - 1.2, speed 0.5 -> 1.7; each once. */
    @Test
    public void voiceConfigIsAppliedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        shadowOf(Looper.getMainLooper()).idle();
        daemon.received.clear();

        app.sendBroadcast(new Intent("com.quamedex.intent.action.CAR_SETTING")
                .putExtra("voice_config", "{\"sensitivity\":\"1.2\",\"speed\":\"0.5\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> thresholds = HostApplication.received("setThresholdCoefficient");
        assertEquals(1, thresholds.size());
        assertTrue(thresholds.get(0), thresholds.get(0).startsWith("setThresholdCoefficient(0.79999995, "));
        assertEquals(List.of("setTtsSpeed(1.7)"), HostApplication.received("setTtsSpeed"));
    }
}
