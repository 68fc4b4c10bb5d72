/*
 * Turns voice requests to open or close an app into calls on the platform app controller obtained
 * from SystemControllerFactory. Unlike the modules that register in their constructor, this one
 * registers its callback only when init is called, so getInstance alone hooks nothing up. A few
 * display names map to fixed packages, activities or settings calls, and every other request uses
 * the packageName supplied by the callback. Both handlers reply with an empty message.
 */
package com.quamedex.bridge.system;

import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.system.callback.AppControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;
import com.quamedex.bridge.util.AppUtil;

public class SystemApplicationModular extends AbsContextModular {

    private static final String TAG = "SystemApplicationModula";

    private SystemApplicationModular() {

    }

    public static SystemApplicationModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static SystemApplicationModular INSTANCE = new SystemApplicationModular();
    }

    /**
     * Resolved once when the singleton is built, so both handlers use whichever controller the
     * factory returned at that time.
     */
    private ISystemControl.IAppControl mIAppControl = SystemControllerFactory.Companion.obtainSystemController().getAppControl();

    /**
     * Must be called for the app callbacks to be active; each call registers a fresh callback
     * object.
     */
    public void init() {
        setSystemApplicationControl();
    }

    private void setSystemApplicationControl() {
        AiLitContext.getSystemControlManager().setAppControlCallback(new AppControlCallback() {
            @Override
            public ControlResponse onAppOpen(String appName, String packageName) {

                DFLog.d(TAG, "onAppOpen with: appName = %s, packageName =  %s", appName, packageName);
                // 特殊包名 或者类名特殊处理
                if (appName.equals("A P K安装器")) {
                    mIAppControl.openApp("com.android.settings", "com.android.settings.InstallActivity");
                } else if (appName.equals("方向盘按键")) {
                    mIAppControl.openApp("com.android.settings", "com.android.settings.keypad2.KeyPad2Activity");
                } else if (appName.equals("设置") || appName.equals("系统设置")) {
                    // Both "设置" and "系统设置" open settings, but only "设置" is matched on close, so
                    // closing "系统设置" falls through to closeApp(packageName).
                    mIAppControl.openSetting();
                } else if (appName.equals("车载设置")) {
                    mIAppControl.openApp("com.quamedex.carsetting", "com.quamedex.carsetting.ui.MainActivity");
                } else {
                    mIAppControl.openApp(packageName);
                }

                return ControlResponse.response("");
            }

            @Override
            public ControlResponse onAppClose(String appName, String packageName) {

                DFLog.d(TAG, "onAppClose with: appName = %s, packageName =  %s", appName, packageName);

                // 特殊包名 或者类名特殊处理
                if (appName.equals("下载")) {
                    // These two closes go through AppUtil rather than the app controller, passing
                    // false as the second argument.
                    AppUtil.getInstance().closeApplication("com.android.documentsui", false);
                } else if (appName.equals("设置")) {
                    mIAppControl.closeSetting();
                } else if (appName.equals("车载设置")) {
                    AppUtil.getInstance().closeApplication("com.quamedex.carsetting", false);
                } else {
                    mIAppControl.closeApp(packageName);
                }

                return ControlResponse.response("");
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 应用控制对接";
    }
}
