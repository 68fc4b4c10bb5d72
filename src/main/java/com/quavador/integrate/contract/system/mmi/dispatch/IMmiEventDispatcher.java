/*
 * Interface only: filters are added and deleted one at a time, listeners likewise but with a
 * boolean result, dispatchInputEvent returns a boolean per event, and getReceiver exposes a single
 * listener.
 */
package com.quavador.integrate.contract.system.mmi.dispatch;

import android.view.InputEvent;

import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;

/**
 * Passes input events through its filters to its key event listeners.
 */
public interface IMmiEventDispatcher {

    void addEventFilter(IMmiEventFilter eventFilter);

    void delEventFilter(IMmiEventFilter eventFilter);

    void removeEventFilter();

    boolean addOnKeyEventListener(OnKeyEventListener l);

    boolean delOnKeyEventListener(OnKeyEventListener l);

    boolean dispatchInputEvent(InputEvent event);

    OnKeyEventListener getReceiver();
}
