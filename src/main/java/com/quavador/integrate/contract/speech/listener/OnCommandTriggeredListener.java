package com.quavador.integrate.contract.speech.listener;

import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Told when the daemon recognises one of the app's command words.
 */
public interface OnCommandTriggeredListener {

    ControlResponse onTriggered(String partial, CommandWord commandWord);
}
