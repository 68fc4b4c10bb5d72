package com.quamedex.bridge.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quamedex.bridge.app.HostApplication;
import com.quamedex.bridge.app.SdkLog;
import com.quavador.lyra.daemon.VoiceDaemon;

import cn.mellator.kugou.service.KuGouApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * One test only: the receiver that takes CAR_SETTING is registered at run time during the first
 * test of a class, and Robolectric drops it after that test.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSettingBroadcastTest {

    /** The car-settings app's voice config: threshold 2.0 - 1.2, speed 0.5 -> 1.7, KuGou for music; each once. */
    @Test
    public void voiceConfigIsAppliedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        shadowOf(Looper.getMainLooper()).idle();
        KuGouApp.install(app);
        ShadowLog.clear();

        app.sendBroadcast(new Intent("com.quamedex.intent.action.CAR_SETTING")
                .putExtra("voice_config", "{\"sensitivity\":\"1.2\",\"speed\":\"0.5\",\"musicSoftware\":\"cn.mellator.kugou\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, SdkLog.count("UnpreparedSpeechServer", "setThresholdCoefficient with: major=0.79999995,"));
        assertEquals(1, SdkLog.count("UnpreparedSpeechServer", "setThresholdCoefficient"));
        assertEquals(1, SdkLog.count("UnpreparedSpeechServer", "setTtsSpeed with: newSpeed = 1.7"));
        assertEquals(1, SdkLog.count("UnpreparedSpeechServer", "setTtsSpeed"));
        daemon.media.callbacks.last("media").onMusicOpen();
        assertEquals("cn.mellator.kugou", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
