/*
 * Callback that receives the new connection state as a boolean.
 */
package cn.mellator.kugou.kugou_remote.api;

public interface OnConnectedListener {
    void onConnectChangeListener(boolean isConnected);
}
