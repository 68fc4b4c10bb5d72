/*
 * Connects the AiLit driving-recorder callback to the peripheral controller once init is called.
 * Photo, open and close commands forward to recorderTakePicture, openRecorderApp and
 * closeRecorderApp, while a video request is only logged. Every handler replies with an empty
 * message.
 */
package com.quamedex.bridge.system;

import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.system.callback.DrivingRecorderCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;

public class SystemRecorderModular extends AbsContextModular {

    private static final String TAG = "SystemRecorderModular";

    public static SystemRecorderModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static SystemRecorderModular INSTANCE = new SystemRecorderModular();
    }

    private SystemRecorderModular() {

    }

    /**
     * Field initialisers run in textual order, so this must stay above mIPeripheralControl, which
     * is read from it.
     */
    final ISystemControl mISystemControl = SystemControllerFactory.Companion.obtainSystemController();

    final ISystemControl.IPeripheralControl mIPeripheralControl = mISystemControl.getPeripheralControl();

    /**
     * Each call registers a new DrivingRecorderCallbackImpl. Being an inner class, it reads this
     * singleton's peripheral controller.
     */
    public void init() {
        AiLitContext.getSystemControlManager().setDrivingRecorderCallback(new DrivingRecorderCallbackImpl());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 行车记录仪对接";
    }

    /**
     * 车载记录仪对接
     */
    private class DrivingRecorderCallbackImpl extends DrivingRecorderCallback {
        @Override
        public ControlResponse onPicturesTaking(int picNumber) {
            DFLog.d(TAG, "onPicturesTaking ---> 拍照");
            mIPeripheralControl.recorderTakePicture();
            return ControlResponse.response("");
        }

        @Override
        public ControlResponse onVideoShoot(int length) {
            DFLog.d(TAG, "onVideoShoot ---> 录像");
            return ControlResponse.response("");
        }

        @Override
        public ControlResponse onRecorderOpen() {
            // The log wording says the recorder is already open, but it is written before
            // openRecorderApp is called.
            DFLog.d(TAG, "onRecorderOpen ---> 行车记录仪已打开");
            mIPeripheralControl.openRecorderApp();
            return ControlResponse.response("");
        }

        @Override
        public ControlResponse onRecorderClose() {
            DFLog.d(TAG, "onRecorderClose ---> 行车记录仪已关闭");
            mIPeripheralControl.closeRecorderApp();
            return ControlResponse.response("");
        }

    }
}
