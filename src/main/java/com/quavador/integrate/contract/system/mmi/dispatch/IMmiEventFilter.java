package com.quavador.integrate.contract.system.mmi.dispatch;

import android.view.InputEvent;

/**
 * Rejects input events before they are dispatched.
 */
public interface IMmiEventFilter {

    boolean isReject(InputEvent event);
}
