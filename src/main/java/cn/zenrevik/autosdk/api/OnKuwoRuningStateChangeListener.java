/*
 * Receives each KuwoRunState change: foreground, background or exit.
 */
package cn.zenrevik.autosdk.api;

public interface OnKuwoRuningStateChangeListener {
    void onRunStateChanged(KuwoRunState state);
}
