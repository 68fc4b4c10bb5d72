/*
 * Declares the wake-up and command word registration calls that a client word provider implements.
 */
package com.quamedex.bridge.speech;

public interface IClientWakeUpWord {
    void removeCommandWakeUp();

    void addCommandWakeUp();

    void addCommandWord();

    void addOnlyBaseCommandWakeUp();
}
