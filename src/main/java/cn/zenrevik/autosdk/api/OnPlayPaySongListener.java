/*
 * Receives a pay-song event as a raw int type along with its Music.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnPlayPaySongListener {
    void onPlayPaySong(int type, Music music);
}
