/*
 * KuWo app run states, as passed to OnKuwoRuningStateChangeListener.
 */
package cn.zenrevik.autosdk.api;

public enum KuwoRunState {
    FOREGROUND, BACKGROUND, EXIT
}
