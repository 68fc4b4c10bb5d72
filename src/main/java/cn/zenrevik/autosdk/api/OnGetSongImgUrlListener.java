package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

/**
 * Failure codes: 201 nothing fetched in time, 204 the server has no picture, 205 no song.
 */
public interface OnGetSongImgUrlListener {
    void onGetSongImgUrlSucessed(Music music, String url);

    void onGetSongImgUrlFailed(Music music, int errorCode);
}
