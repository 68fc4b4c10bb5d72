package cn.mellator.kugou.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

/**
 * Plays the KuGou app (cn.mellator.kugou) for tests: its launcher activity and its service.
 */
public final class KuGouApp {
    public static final ComponentName LAUNCHER = new ComponentName("cn.mellator.kugou", "cn.mellator.kugou.MainActivity");
    public static final ComponentName SERVICE = new ComponentName("cn.mellator.kugou", "cn.mellator.kugou.service.KGService");

    /**
     * Installs KuGou with a MAIN/LAUNCHER activity, so that getLaunchIntentForPackage finds it.
     */
    public static void install(Application app) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(LAUNCHER, filter);
    }

    /**
     * Starts KuGou as the app does: puts a new KGService behind KuGou's bind intent, then sends the
     * START broadcast, on which KGAPI binds, and runs the main looper until it is bound. KGAPI must
     * be initialised on this app first. START with no service put behind the intent binds to null.
     */
    public static KGService start(Application app) {
        KGService service = new KGService();
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, service);
        app.sendBroadcast(new Intent("cn.mellator.kugou.action.START"));
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }
}
