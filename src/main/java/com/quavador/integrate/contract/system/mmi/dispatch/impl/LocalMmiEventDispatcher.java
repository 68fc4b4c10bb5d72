/*
 * A process-wide single dispatcher that keeps the base filtering and listener dispatch. When no
 * listener handles a key event whose code is legal, it injects the event through
 * InputEventInjector and reports it as handled. The instance is created on the first getInstance
 * call, through a holder class.
 */
package com.quavador.integrate.contract.system.mmi.dispatch.impl;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.dispatch.inject.InputEventInjector;
import com.quavador.lyra.ailog.AILog;

/**
 * <p>
 * 说明：本地进程的分发管理类
 * </p>
 */
public class LocalMmiEventDispatcher extends BaseMmiEventDispatcher {

    private static final String TAG = LocalMmiEventDispatcher.class
            .getSimpleName();

    public static LocalMmiEventDispatcher getInstance() {
        // The JVM initialises the holder class once, on first access, so concurrent callers all
        // receive the same instance.
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final LocalMmiEventDispatcher sInstance = new LocalMmiEventDispatcher();
    }

    @Override
    protected boolean dispatchKeyEvent(MmiKeyEvent event) {
        boolean isHandle = super.dispatchKeyEvent(event);
        // An illegal code is neither taken by listeners nor injected, and false is returned; a
        // legal unhandled code is injected, so true is returned for it.
        if (!isHandle && MmiKeyEvent.isLegalKeyCode(event.getKeyCode())) {
            InputEventInjector.getInstance().injectKeyEvent(event);
            isHandle = true;
        }
        AILog.d(TAG,String.format("dispatchKeyEvent: isHandle=%s ,event=%s", isHandle, event));
        return isHandle;
    }


}
