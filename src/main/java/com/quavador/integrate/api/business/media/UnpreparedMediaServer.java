/*
 * An implementation of MediaServerInterface that does no work: each method only writes its
 * arguments to the error log. Registering or removing a callback keeps nothing, so a callback
 * passed here is never invoked through this object.
 */
package com.quavador.integrate.api.business.media;

import android.os.RemoteException;

import com.quavador.integrate.contract.business.media.MediaCallbackInterface;
import com.quavador.integrate.contract.business.media.MediaServerInterface;
import com.quavador.lyra.ailog.AILog;

public class UnpreparedMediaServer extends MediaServerInterface.Stub {
    private static final String TAG = "UnpreparedMediaServer";
    @Override
    public void registerCallback(String module, String appName, MediaCallbackInterface cb) throws RemoteException {
        AILog.e(TAG, "registerCallback with: moduleName = " + module + ", packageName = " + appName +
                ", cb = " + cb);
    }

    @Override
    public void unregisterCallback(String module, String appName, MediaCallbackInterface cb) throws RemoteException {
        AILog.e(TAG, "unregisterCallback with: moduleName = " + module + ", packageName = " + appName +
                ", cb = " + cb);
    }

    @Override
    public boolean gainControl(boolean gain) throws RemoteException {
        AILog.e(TAG, "gainControl with: isGain = " + gain);
        // False for both gain and release requests, so a caller always sees control as not
        // granted.
        return false;
    }
}
