/*
 * Callback for a collect request: success, or failure with a message.
 */
package cn.mellator.kugou.kugou_remote.api;

/**
 * 收藏歌曲回调
 */
public interface OnCollectMusicListener {
    void success();
    void onFailure(String err);
}
