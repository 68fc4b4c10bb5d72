package cn.zenrevik.autosdk.api;

import android.graphics.Bitmap;

import cn.zenrevik.base.bean.Music;

/**
 * Same failure codes as OnGetSongImgUrlListener; called on the thread of the handler given to the
 * task.
 */
public interface OnGetSongImgListener {
    void onGetSongImgSucessed(Music music, Bitmap bitmap);

    void onGetSongImgFailed(Music music, int errorCode);
}
