/*
 * Listens for a home-key broadcast and injects a home key press through the AiLit system control
 * manager. View ids 1 and 2 in onClick register and unregister the receiver on the context given
 * to the constructor. Unlike the other modules, it has a public constructor and is not a
 * singleton.
 */
package com.quamedex.bridge.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quamedex.bridge.contract.AbsContextModular;

/**
 * 车控-按键事件注入
 */
public class SystemMmiModular extends AbsContextModular {

    /**
     * Set on registration and cleared on unregister, so a second unregister click does nothing.
     */
    private BroadcastReceiver receiver;
    private Context context;
    public static final String ACTION_HOME = "com.carrobot.action.keyevent.home";    // Home键

    private static final String TAG = "SystemMmiModular";

    public SystemMmiModular(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Ids are compared as the raw numbers 1 and 2; any other id is ignored.
        switch (view.getId()) {
            case 1:
                receiver = new EventInjectReceiver();
                IntentFilter filter = new IntentFilter();
                // The filter holds only ACTION_HOME, so no other broadcast reaches the receiver.
                filter.addAction(ACTION_HOME);
                context.registerReceiver(receiver, filter);
                break;
            case 2:
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                    receiver = null;
                }
                break;
        }
    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 按键事件注入";
    }

    private class EventInjectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive with: context = " + context + ", intent = " + intent);
            if (null != intent) {
                if (TextUtils.equals(intent.getAction(), ACTION_HOME)) {
                    // Only a key-down event is built for the home keycode, and that single event
                    // is what sendKeyClickEvent receives.
                    MmiKeyEvent monitorKey = new MmiKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
                    AiLitContext.getSystemControlManager().sendKeyClickEvent(monitorKey);
                }
            }
        }
    }

}
