package com.quavador.ipc.binder;

import android.os.IBinder;
import android.os.IInterface;

import com.quavador.lyra.ailog.AILog;

/**
 * Null interfaces and binders count as dead. A binder is alive only if it reports alive both
 * before and after a ping, which costs one transaction per check on a live remote binder.
 */
public class BinderDetector {

    private static final String TAG = "BinderDetector";

    public static boolean isBinderDied(final IInterface iInterface) {
        return iInterface == null || isBinderDied(iInterface.asBinder());
    }

    public static boolean isBinderDied(final IBinder binder) {
        if (binder != null && binder.isBinderAlive()) {
            // ping the binder, then check its liveness again
            binder.pingBinder();
            // The result of pingBinder is ignored. Only this second check decides.
            if (binder.isBinderAlive()) {
                AILog.i(TAG, "isBinderDied[%s]: false", binder);
                return false;
            }
        }
        return true;
    }

    public static boolean isBinderAlive(final IInterface iInterface) {
        AILog.d(TAG, "isBinderAlive with: iInterface = " + iInterface);
        return iInterface != null && isBinderAlive(iInterface.asBinder());
    }

    public static boolean isBinderAlive(final IBinder binder) {
        AILog.d(TAG, "isBinderAlive with: binder = " + binder);
        if (binder != null && binder.isBinderAlive()) {
            // ping the binder, then check its liveness again
            binder.pingBinder();
            if (binder.isBinderAlive()) {
                AILog.i(TAG, "isBinderAlive[%s]: true", binder);
                return true;
            }
        }
        return false;
    }


}
