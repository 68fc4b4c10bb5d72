/*
 * No-argument callback, set through registerExitListener and cleared by unRegisterExitListener.
 */
package cn.zenrevik.autosdk.api;

public interface OnExitListener {
    void onExit();
}
