/*
 * Routes voice radio commands to platform controllers from SystemControllerFactory once init has
 * registered the callback. Open, close, frequency and favourite commands use the radio controller,
 * while next and previous channel use the general media controller's playNext and playPre. Replies
 * are an empty message, a fixed channel-switch phrase, or the string returned by the radio
 * controller.
 */
package com.quamedex.bridge.system;

import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.system.callback.RadioControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;

public class SystemRadioModular extends AbsContextModular {
    private static final String TAG = "SystemRadioModular";

    /**
     * Both controllers are looked up when the singleton is built, and each lookup asks the factory
     * for the system controller again.
     */
    private final ISystemControl.IMediaControl mIMediaControl = SystemControllerFactory.Companion.obtainSystemController().getMediaControl();
    private final ISystemControl.IRadioControl mIRadioControl = SystemControllerFactory.Companion.obtainSystemController().getRadioControl();


    private SystemRadioModular() {

    }

    public static SystemRadioModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static SystemRadioModular INSTANCE = new SystemRadioModular();
    }

    /**
     * Nothing is hooked up until this runs; getInstance alone only builds the controllers.
     */
    public void init() {
        setRadioControl();
    }

    private void setRadioControl() {
        AiLitContext.getSystemControlManager().setRadioControlCallback(new RadioControlCallback() {
            @Override
            public ControlResponse onRadioOpen() {

                DFLog.d(TAG, "onRadioOpen");
                mIRadioControl.openRadio();
                return ControlResponse.response("");
            }

            @Override
            public ControlResponse onRadioClose() {
                DFLog.d(TAG, "onRadioClose");
                mIRadioControl.closeRadio();
                return ControlResponse.response("");
            }

            @Override
            public ControlResponse onRadioNext() {
                DFLog.d(TAG, "onRadioNext");
                // Channel stepping uses the media controller, not the radio controller, unlike
                // open and close.
                mIMediaControl.playNext();
                return ControlResponse.response("准备切换下个频道");
            }

            @Override
            public ControlResponse onRadioPrevious() {
                DFLog.d(TAG, "onRadioPrevious");
                mIMediaControl.playPre();
                return ControlResponse.response("准备切换上个频道");
            }

            @Override
            public ControlResponse onAmFrequencySet(float frequency) {
                DFLog.d(TAG, "onAmFrequencySet " + frequency);
                // The frequency is passed through as received, and the string setRadioAM returns
                // becomes the reply text.
                return ControlResponse.response(mIRadioControl.setRadioAM(frequency));
            }

            @Override
            public ControlResponse onFmFrequencySet(float frequency) {
                DFLog.d(TAG, "onFmFrequencySet " + frequency);
                // FM follows the same path as AM, with setRadioFM's string used as the reply.
                return ControlResponse.response(mIRadioControl.setRadioFM(frequency));
            }

            @Override
            public ControlResponse onRadioCollection() {
                // Favouriting and unfavouriting take no argument; the controller's returned string
                // is the reply.
                return ControlResponse.response(mIRadioControl.collectRadio());
            }

            @Override
            public ControlResponse onRadioUnCollection() {
                return ControlResponse.response(mIRadioControl.unCollectRadio());
            }

        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 电台对接";
    }
}
