/*
 * Adapts the remote lyric callback to the public OnGetLyricListener, passing the lyric text, song
 * hash and duration, or the error message, straight to the listener supplied at construction.
 */
package kugou.client;

import aidl.LyricCallback.LyricCallbackStub;
import cn.mellator.kugou.kugou_remote.api.OnGetLyricListener;

public class GetLyricCallback extends LyricCallbackStub {

    public final OnGetLyricListener listener;

    public GetLyricCallback(KuGouServiceConnection connection, OnGetLyricListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String lyric, String hash, long duration) {
        listener.onSuccess(lyric, hash, duration);
    }

    @Override
    public void onFailure(String err) {
        listener.onFailure(err);
    }

}
