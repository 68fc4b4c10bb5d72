/*
 * Connects the assistant platform's system-control callbacks to the device controller, so spoken
 * commands for settings toggles, volume, brightness and audio focus reach the hardware and return
 * a reply text. A single lazily created instance gets the controller and its volume, screen, radio
 * and Bluetooth sub-controls in an instance initializer, so they exist before any callback can
 * run. Calling init registers the callbacks with the platform. It also pushes two things into the
 * platform settings: the microphone type, taken from a system setting, and a subscription that
 * reacts to model error codes. The focus callbacks write the audio-focus flag, and its getter
 * reads it.
 */
package com.quamedex.bridge.system;

import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.business.AiLitBusiness;
import com.quavador.integrate.api.business.setting.callback.OnKeyChangedListener;
import com.quavador.integrate.api.system.callback.AudioFocusControlCallback;
import com.quavador.integrate.api.system.callback.BrightnessControlCallback;
import com.quavador.integrate.api.system.callback.SettingControlCallback;
import com.quavador.integrate.api.system.callback.VolumeControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;
import com.quamedex.bridge.ui.PopWindow;
import com.quamedex.bridge.util.ThreadUtils;

public class SystemSettingModular extends AbsContextModular {
    private static final String TAG = "SystemSettingModular";

    /**
     * The holder class is loaded only on the first getInstance call, so the singleton and its
     * controller lookups are created lazily. JVM class initialization makes that creation happen
     * once, even with concurrent callers.
     */
    private static class InstanceHolder {
        static SystemSettingModular INSTANCE = new SystemSettingModular();
    }

    /**
     * True between a focus request and the matching abandon from the platform; starts false until
     * the first request arrives.
     */
    private boolean isVoiceAudioFocus = false;

    public boolean isVoiceAudioFocus() {
        return isVoiceAudioFocus;
    }

    private SystemSettingModular() {

    }

    public static SystemSettingModular getInstance() {
        return SystemSettingModular.InstanceHolder.INSTANCE;
    }

    /**
     * The callbacks registered here use the controller fields that the instance initializer has
     * already filled, and calling init again registers them again.
     */
    public void init() {
        setSettingControl();
        setVolumeControl();
        setBrightnessControl();
        setAudioControl();
        setAecControl();
        setLLMControl();
    }

    private void setLLMControl() {
        // The same string serves both as the watched key and as the key that is reset inside the
        // listener.
        final String LLM_ERROR_ID = "LLM_ERROR_ID";
        AiLitBusiness.getSettingManager().subscribeKeyChange(new OnKeyChangedListener() {
            @Override
            public void onKeyChanged(String s, String s1, String s2) {
                DFLog.d(TAG, "onKeyChanged = "+s2);
                // Resets the key to "0" on every change, whatever the new value. Because "0" is
                // not one of the popup codes below, the reset value alone never shows the prompt.
                AiLitBusiness.getSettingManager().setString(LLM_ERROR_ID,"0");
                // Only the two listed values open the package prompt. The view is posted to the UI
                // thread rather than shown from the listener's thread. For example, a change to
                // "60012" shows the prompt, while a change to "0" only logs and resets.
                if ("60014".equals(s2) || "60012".equals(s2)) {
                    // 指定错误码时在主线程弹出套餐提示
                    ThreadUtils.runOnUiThread(() -> PopWindow.Companion.getInstance().showYtPackageView());
                }
            }
        }, LLM_ERROR_ID);
    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 设置对接";
    }

    final ISystemControl mISystemControl;
    final ISystemControl.IVolumeControl mIVolumeControl;
    final ISystemControl.IScreenControl mIScreenControl;
    final ISystemControl.IRadioControl mIRadioControl;
    final ISystemControl.IBluetoothControl mIBluetoothControl;

    {
        // Instance initializers run before the constructor body, so these final fields are set as
        // soon as the singleton exists. Every sub-control comes from the one controller obtained
        // here.
        mISystemControl = SystemControllerFactory.Companion.obtainSystemController();
        mIVolumeControl = mISystemControl.getVolumeControl();
        mIScreenControl = mISystemControl.getScreenControl();
        mIRadioControl = mISystemControl.getRadioControl();
        mIBluetoothControl = mISystemControl.getBluetoothControl();
    }



    private void setAudioControl() {
        DFLog.d(TAG, "setAudioControl -> setAudioFocusControlCallback");
        AiLitContext.getSystemControlManager().setAudioFocusControlCallback(new AudioFocusControlCallback() {
            @Override
            public int onAudioFocusRequest(AudioManager.OnAudioFocusChangeListener afChangeListener, int focusChange, int sessionId) {
                DFLog.d(TAG, "onAudioFocusRequest");
                // The flag is set before forwarding, so it reflects the platform's request even if
                // the volume control throws. The exception is printed and swallowed, and the
                // callback still returns 0.
                isVoiceAudioFocus = true;
                try {
                    mIVolumeControl.requestAudioFocus(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            public int onAudioFocusAbandon(AudioManager.OnAudioFocusChangeListener afChangeListener) {
                DFLog.d(TAG, "onAudioFocusAbandon");
                // This mirrors the request path: the flag is cleared first, then the release is
                // forwarded, and any controller failure does not change the 0 result.
                isVoiceAudioFocus = false;
                try {
                    mIVolumeControl.requestAudioFocus(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    private void setBrightnessControl() {

        // Each raise, lower, maximum or minimum callback forwards to the screen control and
        // returns a fixed confirmation text for that change. The step size and the limits are left
        // to the screen control.
        AiLitContext.getSystemControlManager().setBrightnessControlCallback(new BrightnessControlCallback() {
            @Override
            public ControlResponse onBrightnessRaise(int nexture) {

                DFLog.d(TAG, "onBrightnessRaise");
                mIScreenControl.setScreenBrightnessUp();
                return ControlResponse.response("屏幕已调亮");
            }

            @Override
            public ControlResponse onBrightnessLower(int nexture) {

                DFLog.d(TAG, "onBrightnessLower");
                mIScreenControl.setScreenBrightnessDown();
                return ControlResponse.response("屏幕已调暗");
            }

            @Override
            public ControlResponse onBrightnessMaximum() {

                DFLog.d(TAG, "onBrightnessMaximum");
                mIScreenControl.setScreenBrightnessMax();
                return ControlResponse.response("屏幕已调到最亮");
            }

            @Override
            public ControlResponse onBrightnessMinimum() {

                DFLog.d(TAG, "onBrightnessMinimum");
                mIScreenControl.setScreenBrightnessMin();
                return ControlResponse.response("屏幕已调到最暗");
            }

            @Override
            public ControlResponse onBrightnessSet(int brightness) {
                return null;
            }
        });
    }

    private void setVolumeControl() {
        // Takes its own controller and volume control as final locals, which the anonymous
        // callbacks below capture.
        final ISystemControl systemControl = SystemControllerFactory.Companion.obtainSystemController();
        final ISystemControl.IVolumeControl volumeControl = systemControl.getVolumeControl();


        AiLitContext.getSystemControlManager().setVolumeControlCallback(new VolumeControlCallback() {
            @Override
            public ControlResponse onVolumeSet(int value) {
                DFLog.d(TAG, "onVolumeSet %d", value);
                // The requested value is handed to the volume control as received, and this method
                // does no range check.
                volumeControl.setVolume(value);
                // Set, maximum and minimum reply with empty text, while raise, lower, mute and
                // unmute each return a confirmation phrase.
                return ControlResponse.response("");
            }

            @Override
            public ControlResponse onVolumeRaise(int nextuer) {
                DFLog.d(TAG, "onVolumeRaise %d", nextuer);
                volumeControl.setVolumeUp();
                return ControlResponse.response("音量已增大");
            }

            @Override
            public ControlResponse onVolumeLower(int nextuer) {
                DFLog.d(TAG, "onVolumeLower %d", nextuer);
                volumeControl.setVolumeDown();
                return ControlResponse.response("音量已减小");
            }

            @Override
            public ControlResponse onVolumeMaximum() {


                DFLog.d(TAG, "onVolumeMaximum");
                volumeControl.setMaxVolume();
                return ControlResponse.response("");
            }

            @Override
            public ControlResponse onVolumeMinimum() {

                DFLog.d(TAG, "onVolumeMinimum");
                volumeControl.setMinVolume();
                return ControlResponse.response("");
            }

            @Override
            public ControlResponse onVolumeMute() {

                DFLog.d(TAG, "onVolumeMute");
                volumeControl.setMute();
                return ControlResponse.response("声音已关闭");
            }

            @Override
            public ControlResponse onVolumeUnMute() {

                DFLog.d(TAG, "onVolumeUnMute");
                volumeControl.setUnMute();
                return ControlResponse.response("声音已打开");
            }
        });
    }

    private void setSettingControl() {
        AiLitContext.getSystemControlManager().setSettingControlCallback(new SettingControlCallback() {


            @Override
            public ControlResponse onSettingOpen(String settingType) {
                // Matching uses TextUtils.equals, which accepts null, so a null type matches no
                // branch and reaches the final null return.
                DFLog.d(TAG, "onSettingOpen " + settingType);

                if (TextUtils.equals(settingType, "bluetooth")) {

                    mIBluetoothControl.openBt();
                    return ControlResponse.response("");
                }
                // Both "fm_send" and "fm" open the radio. For example, "fm" calls openFM and
                // returns the FM-opened text.
                if (TextUtils.equals(settingType, "fm_send") ||
                        TextUtils.equals(settingType, "fm")) {

                    mIRadioControl.openFM();
                    return ControlResponse.response("FM已打开");
                }
                if (TextUtils.equals(settingType, "wifi")) {

                    mISystemControl.setWifiState(true);
                    return ControlResponse.response("WIFI已打开");
                }

                if (TextUtils.equals(settingType, "screen")) {

                } else if (TextUtils.equals(settingType, "driving_recorder")
                        ) {

                }

                // Types with no action here, including unknown names, return null instead of a
                // response object.
                return null;
            }

            @Override
            public ControlResponse onSettingClose(String settingType) {
                DFLog.d(TAG, "onSettingClose " + settingType);

                // Closing mirrors opening for Bluetooth, FM and Wi-Fi, with the radio closed
                // through closeRadio.
                if (TextUtils.equals(settingType, "bluetooth")) {

                    mIBluetoothControl.closeBt();
                    return ControlResponse.response("");
                }
                if (TextUtils.equals(settingType, "fm_send") ||
                        TextUtils.equals(settingType, "fm")) {

                    mIRadioControl.closeRadio();
                    return ControlResponse.response("FM已关闭");
                }

                if (TextUtils.equals(settingType, "wifi")) {

                    mISystemControl.setWifiState(false);
                    return ControlResponse.response("WIFI已关闭");

                }

                if (TextUtils.equals(settingType, "screen")) {

                    // "screen" has an action only on close: the screen is turned off and a
                    // confirmation is returned.
                    mIScreenControl.turnOffScreen();
                    return ControlResponse.response("屏幕已关闭");
                }
                else if (TextUtils.equals(settingType, "driving_recorder")
                        ) {

                }


                // As in onSettingOpen, unmatched types end here with null.
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void setAecControl() {
        // Reads the system setting "YZS_FN", with a default of 1 when it is missing, so a device
        // without it gets mic type "1". Any nonzero value, such as 2, also gives "1", and only 0
        // gives "0". The method is public, so it can be called again to resync the platform after
        // the system value changes.
        int value = Settings.System.getInt(QuameDexApplication.getAppContext().getContentResolver(), "YZS_FN", 1);
        boolean flag = value != 0 ? true : false;
        if (flag) {
            DFLog.e(TAG, "开启Aec开关");
            AiLitBusiness.getSettingManager().setString("speech.mic.type", "1");
        } else {
            DFLog.e(TAG, "关闭Aec开关");
            AiLitBusiness.getSettingManager().setString("speech.mic.type", "0");
        }
    }
}
