/*
 * Fetches a song's head picture for a listener. run tries ImageLoader2's local cache first, then a
 * local image, then a download, and decodes the bytes into a Bitmap. It reports the bitmap or an
 * error code through the handler. The cancelled flag is checked before any work, before the
 * download and after it, and a cancelled task reports nothing.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.os.Handler;

import cn.zenrevik.autosdk.SdkConstants.ImageData;
import cn.zenrevik.autosdk.SdkConstants.ImageType;
import cn.zenrevik.autosdk.api.OnGetSongImgListener;
import cn.zenrevik.base.bean.Music;

/**
 * @ClassName: SongImgTask
 * @Description: 获取歌曲图片：先查缓存和本地图片，再下载，结果经Handler通知监听者
 */
public final class SongImgTask extends MusicTask
{
    protected OnGetSongImgListener listener = null;

    public SongImgTask(final Music music, final Handler handler, final OnGetSongImgListener listener) {
        this.music = music;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.cancelled) {
            return;
        }
        // A missing song is reported as 205 without touching the loader.
        if (this.music == null) {
            this.notifyListener(null, 205);
            return;
        }
        final ImageLoader2 loader = new ImageLoader2();
        loader.setImageType(ImageType.HEADPIC);
        ImageData imageData = loader.loadFromLocalCache(this.music);
        if (imageData == null) {
            imageData = loader.readLocalImage(this.music);
        }
        boolean downloaded = false;
        if (imageData == null && !this.cancelled) {
            imageData = loader.downloadImage(this.music);
            downloaded = true;
        }
        if (this.cancelled) {
            return;
        }
        // A null imageData and bytes that fail to decode both lead to the failure branch below.
        final Bitmap bitmap = imageData == null ? null : loader.decodeBitmap(imageData.data);
        if (bitmap == null) {
            // 204: the server has no picture for this song; 201: none could be had
            this.notifyListener(null, loader.noPic ? 204 : 201);
            return;
        }
        // Cache hits and local images are not written back, so only fresh downloads add to the
        // cache.
        if (downloaded) {
            loader.saveToCache(this.music, bitmap);
        }
        this.notifyListener(bitmap, 0);
    }

    /**
     * With a null listener the task stays silent. Otherwise the callback runs on the handler's
     * thread, and success carries errorCode 0, which is not passed on.
     */
    private void notifyListener(final Bitmap bitmap, final int errorCode) {
        if (this.listener == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (bitmap != null) {
                    SongImgTask.this.listener.onGetSongImgSucessed(SongImgTask.this.music, bitmap);
                } else {
                    SongImgTask.this.listener.onGetSongImgFailed(SongImgTask.this.music, errorCode);
                }
            }
        });
    }
}
