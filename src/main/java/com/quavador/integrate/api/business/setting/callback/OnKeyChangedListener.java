package com.quavador.integrate.api.business.setting.callback;

/**
 * Told when a subscribed daemon setting changes value.
 */
public interface OnKeyChangedListener {

    void onKeyChanged(String key, String oldValue, String newValue);
}
