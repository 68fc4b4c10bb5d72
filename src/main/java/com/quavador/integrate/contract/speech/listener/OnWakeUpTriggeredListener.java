package com.quavador.integrate.contract.speech.listener;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Told when the daemon hears one of the app's command wake-up words.
 */
public interface OnWakeUpTriggeredListener {

    ControlResponse onTriggered(String action, String pinyin);
}
