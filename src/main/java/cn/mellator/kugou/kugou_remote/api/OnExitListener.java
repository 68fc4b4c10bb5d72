/*
 * Callback with no arguments, which KGAPI forwards when exit is reported.
 */
package cn.mellator.kugou.kugou_remote.api;

public interface OnExitListener {
    void onExit();
}
