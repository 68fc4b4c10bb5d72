/*
 * Receives client-music search outcomes as a SearchStatus plus a list of songs.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface OnPlayClientMusicsListener {
    void onPlayClientMusics(SearchStatus status, List<Music> musics);
}
