/*
 * No-argument callback, set through registerEnterListener and cleared by unRegisterEnterListener.
 */
package cn.zenrevik.autosdk.api;

public interface OnEnterListener {
    void onEnter();
}
