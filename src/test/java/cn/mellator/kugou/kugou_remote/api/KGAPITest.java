package cn.mellator.kugou.kugou_remote.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.mellator.kugou.service.KGService;
import cn.mellator.kugou.service.KuGouApp;

import kugou.client.KuGouServiceConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Music by voice on KuGou: search starts KuGou's launcher activity, the other commands go to
 * KuGou's service over its binder once KuGou has announced its start. The calls are the ones
 * KuGouMediaProxy makes.
 */
@RunWith(RobolectricTestRunner.class)
public class KGAPITest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KGAPI kgapi;

    @Before
    public void initOnThisApp() {
        // both singletons keep the first context they were given, and each test has a new app
        KGAPI.instance = null;
        KuGouServiceConnection.instance = null;
        kgapi = KGAPI.initKGAPI(app);
    }

    @Test
    public void searchStartsKuGouLauncherWithTheWords() {
        KuGouApp.install(app);

        kgapi.searchAndPlayMusic(app, "稻香");

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(KuGouApp.LAUNCHER, launch.getComponent());
        assertEquals("稻香", launch.getStringExtra("search_info"));
    }

    @Test
    public void playPauseAndModeReachKuGouServiceThroughItsBinder() {
        KGService kuGou = KuGouApp.start(app);

        kgapi.play();
        assertTrue(kuGou.isPlaying());
        kgapi.pause();
        assertTrue(kuGou.isPaused());
        kgapi.setPlayMode(PlayMode.PLAY_MODE_SINGLE);
        assertEquals(2, kuGou.getPlayMode());
    }

    @Test
    public void startWithNoKuGouServiceLeavesCommandsUnanswered() {
        app.sendBroadcast(new Intent("cn.mellator.kugou.action.START"));
        shadowOf(Looper.getMainLooper()).idle();

        kgapi.play();

        assertFalse(kgapi.isPlaying());
    }
}
