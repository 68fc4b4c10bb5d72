/*
 * Single callback reporting whether the connection is up or down.
 */
package cn.zenrevik.autosdk.api;

public interface OnConnectedListener {
    void onConnectChangeListener(boolean isConnected);
}
