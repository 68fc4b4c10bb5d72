/*
 * Checks that after the car settings broadcast selects KuGou as the music app, the daemon's media
 * callbacks open KuGou's search screen with the song name and pass a play mode and an exit to the
 * running KuGou service. The media callback is the last one registered once speech is ready. The
 * setting is broadcast and the main looper drained before any media request is made.
 */
package com.quamedex.bridge.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.mellator.kugou.service.KGService;
import cn.mellator.kugou.service.KuGouApp;

import com.quamedex.bridge.app.HostApplication;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Music by voice on KuGou, chosen by the car settings' voice config. Alone in its class: the
 * CAR_SETTING receiver and KuGou's START receiver are registered on the app of a class's first test.
 */
@RunWith(RobolectricTestRunner.class)
public class KuGouMusicTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configuredKuGouSearchesAndTakesModeAndExitOverItsBinder() throws Exception {
        MediaCallbackInterface media = HostApplication.awaitSpeechReady().media.callbacks.last("media");
        app.sendBroadcast(new Intent("com.quamedex.intent.action.CAR_SETTING")
                .putExtra("voice_config", "{\"musicSoftware\":\"cn.mellator.kugou\"}"));
        // Idling the main looper delivers the CAR_SETTING broadcast, so the music software choice
        // is in place before onMusicPlay runs.
        shadowOf(Looper.getMainLooper()).idle();
        KuGouApp.install(app);

        assertEquals("好的", media.onMusicPlay("{\"songName\":\"稻香\"}").getText());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(KuGouApp.LAUNCHER, launch.getComponent());
        assertEquals("稻香", launch.getStringExtra("search_info"));

        // The returned KGService is the instance whose play mode and exit state the assertions
        // below read.
        KGService kuGou = KuGouApp.start(app);
        media.onPlayModeSet("single");
        media.onMusicExit();

        // The voice word single is expected to arrive at KuGou as play mode 2.
        assertEquals(2, kuGou.getPlayMode());
        assertTrue(kuGou.isExited());
    }
}
