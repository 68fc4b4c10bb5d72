package com.quavador.integrate.contract.system.mmi.listener;

import android.view.KeyEvent;

/**
 * Receives the key events the daemon passes on: down, up, multiple and long press, each
 * returning whether it was consumed.
 */
public interface OnKeyEventListener extends KeyEvent.Callback {
}
