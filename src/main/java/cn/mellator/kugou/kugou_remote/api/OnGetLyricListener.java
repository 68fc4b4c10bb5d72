/*
 * Lyric callback: on success lyric text, song name and duration; else error.
 */
package cn.mellator.kugou.kugou_remote.api;

/**
 * 获取歌词回调
 */
public interface OnGetLyricListener {
    void onSuccess(String txt,String songName,long duration);
    void onFailure(String err);
}
