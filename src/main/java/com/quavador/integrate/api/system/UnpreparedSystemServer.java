package com.quavador.integrate.api.system;

import android.os.RemoteException;

import com.quavador.integrate.contract.system.SystemCallbackInterface;
import com.quavador.integrate.contract.system.SystemServerInterface;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.lyra.ailog.AILog;

/**
 * 描述：集成支持系统入墙式辅助类
 */
public class UnpreparedSystemServer extends SystemServerInterface.Stub {
    private static final String TAG = "UnpreparedSystemServer";
    /**
     * Stub for the system server binder interface. Every method logs its call at error level, and
     * the two getters return false. The callback is not stored, so no system event is ever
     * delivered to it.
     */
    @Override
    public void registerCallback(String moduleName, String packageName, SystemCallbackInterface cb) throws RemoteException {
        AILog.e(TAG, "registerSystemCallback with: moduleName = " + moduleName+", packageName = " + packageName+", cb = " + cb);

    }

    @Override
    public void unregisterCallback(String moduleName, String packageName, SystemCallbackInterface cb) throws RemoteException {
        AILog.e(TAG, "unregisterSystemCallback with: moduleName = " + moduleName+", packageName = " + packageName+", cb = " + cb);

    }

    @Override
    public void setAccState(boolean accOn) throws RemoteException {
        // The log text reads setACC. The value is not stored, so isAccOn does not change.
        AILog.e(TAG, "setACC with: accOn = " + accOn);

    }

    @Override
    public boolean isAccOn() throws RemoteException {
        AILog.e(TAG, "isAccOn()");
        // Returns false even after setAccState(true), because this class keeps no state.
        return false;
    }

    @Override
    public void startRecorder() throws RemoteException {
        // Only logs; no recorder is started, and stopRecorder likewise stops nothing.
        AILog.e(TAG, "startRecorder");

    }

    @Override
    public void stopRecorder() throws RemoteException {
        AILog.e(TAG, "stopRecorder");

    }

    @Override
    public void setKeyEventStrategy(KeyEventStrategy keyEventStrategy, String moduleName) throws RemoteException {
        // The moduleName argument is logged under the label packageName.
        AILog.e(TAG, "setKeyEventStrategy with: strategy = " + keyEventStrategy+", packageName = " + moduleName);


    }

    @Override
    public void sendKeyEvent(KeyEventInfo keyEventInfo) throws RemoteException {
        // The key event is only logged and is not dispatched.
        AILog.e(TAG, "sendKeyEvent with: keyEventInfo = " + keyEventInfo);

    }

    @Override
    public void setBackCarState(boolean openOrClose) throws RemoteException {
        // The back-car flag is only logged and is not kept.
        AILog.e(TAG, "setBackCarState with: backCar = " + openOrClose);

    }
}
