/*
 * Callback with no arguments, which KGAPI forwards when start is reported.
 */
package cn.mellator.kugou.kugou_remote.api;

public interface OnStartListener {
    void onStart();
}
