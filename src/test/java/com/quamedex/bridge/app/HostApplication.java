package com.quamedex.bridge.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavador.lyra.daemon.RobolectricVoiceDaemon;
import com.quavador.lyra.daemon.VoiceDaemon;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The app as Android starts it here (robolectric.properties names this class): the voice daemon's
 * stand-in answers the daemon's bind intent before QuameDexApplication.onCreate binds it. Each test
 * class runs in a JVM of its own, so the first test of a class starts the app as a new process.
 */
public class HostApplication extends QuameDexApplication {

    @Override
    public void onCreate() {
        RobolectricVoiceDaemon.register(this);
        super.onCreate();
    }

    /**
     * Waits until the daemon has the last setting that LyraInitController's onSpeechReady writes.
     * The daemon's connection arrives on the main looper, after onCreate, as on Android.
     */
    public static VoiceDaemon awaitSpeechReady() {
        VoiceDaemon daemon = VoiceDaemon.getInstance();
        // Robolectric's clocks stand still, so this counts real sleeps: 10 s at most.
        for (int i = 0; i < 500 && !"close_map".equals(daemon.setting.get("navi.close_map.or.exit_navi")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("onSpeechReady did not run", "close_map".equals(daemon.setting.get("navi.close_map.or.exit_navi")));
        return daemon;
    }

    /** The calls of the method that reached the daemon (since a test cleared its received), oldest first. */
    public static List<String> received(String method) {
        return VoiceDaemon.getInstance().received.stream().filter(c -> c.startsWith(method + "(")).collect(Collectors.toList());
    }
}
