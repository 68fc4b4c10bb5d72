/*
 * Result of showSongList: the list of songs, or an error message.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface OnGetSongListListener {
    void onSuccess(List<Music> songs);

    void onError(String message);
}
