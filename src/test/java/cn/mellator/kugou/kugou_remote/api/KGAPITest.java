package cn.mellator.kugou.kugou_remote.api;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * KuGou announcing its start while its service cannot be bound: the connection is handed no
 * binder, and commands stay unanswered. Alone in its class: KGAPI keeps the START receiver it
 * registered on the app of the class's first test. (The KuGou jobs: media's KuGouMusicTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class KGAPITest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startWithNoKuGouServiceLeavesCommandsUnanswered() {
        // as on Android, the connection hears of the (here null) binder on the main thread
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(false);
        app.sendBroadcast(new Intent("cn.mellator.kugou.action.START"));
        shadowOf(Looper.getMainLooper()).idle();

        KGAPI.getKGAPI().play();

        assertFalse(KGAPI.getKGAPI().isPlaying());
    }
}
