package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

/**
 * Notices of one lyric fetch, on the thread of the handler given to the task.
 */
public interface OnGetLyricsListener {
    void sendSyncNotice_LyricsStart(Music music);

    void sendSyncNotice_LyricsFinished(Music music, String lyrics);

    void sendSyncNotice_LyricsFailed(Music music);

    void sendSyncNotice_LyricsNone(Music music);
}
