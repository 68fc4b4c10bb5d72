/*
 * Adapts the remote collect-music callback to the public OnCollectMusicListener, forwarding the
 * service's success or failure message unchanged to the listener given at construction.
 */
package kugou.client;

import aidl.CollectMusicCallback.CollectMusicCallbackStub;
import cn.mellator.kugou.kugou_remote.api.OnCollectMusicListener;

public class CollectCallback extends CollectMusicCallbackStub {

    public final OnCollectMusicListener listener;

    public CollectCallback(KuGouServiceConnection connection, OnCollectMusicListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.success();
    }

    @Override
    public void onFailure(String err) {
        listener.onFailure(err);
    }

}
