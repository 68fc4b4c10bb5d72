// Stand-in for the Android support library's LocalBroadcastManager, which no registry here serves.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Android support library's LocalBroadcastManager (support-v4 /
 * localbroadcastmanager): broadcasts that stay inside the process. The app registers no local
 * receiver, so a broadcast reaches nobody.
 */
public final class LocalBroadcastManager {

    private static LocalBroadcastManager sInstance;

    private LocalBroadcastManager() {
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager();
        }
        return sInstance;
    }

    /** Returns whether any receiver got the intent: none is registered. */
    public boolean sendBroadcast(Intent intent) {
        return false;
    }
}
