package com.quavador.lyra.daemon;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * Registers the voice daemon stand-in for the daemon's bind intent under Robolectric. The
 * connection then arrives on the main looper, as on Android.
 */
public final class RobolectricVoiceDaemon {

    private RobolectricVoiceDaemon() {
    }

    public static VoiceDaemon register(Application application) {
        VoiceDaemon daemon = VoiceDaemon.getInstance();
        ShadowApplication shadow = Shadows.shadowOf(application);
        shadow.setComponentNameAndServiceForBindServiceForIntent(
                new Intent(VoiceDaemon.ACTION).setPackage(VoiceDaemon.PACKAGE),
                new ComponentName(VoiceDaemon.PACKAGE, VoiceDaemon.class.getName()), daemon);
        return daemon;
    }
}
