/*
 * Background job that resolves the head-picture URL of one song with ImageLoader2.fetchImageUrl,
 * trying at most twice within about 15 seconds. It reports to the listener directly on the thread
 * running it, as no Handler is used. Failures carry a code: 205 for a null song, 204 when the
 * server has no picture, 201 for a timeout or no URL.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.SdkConstants.ImageType;
import cn.zenrevik.autosdk.api.OnGetSongImgUrlListener;
import cn.zenrevik.base.bean.Music;

/**
 * @ClassName: SongImgTask2
 * @Description: 获取歌曲图片URL，通知监听着成功或失败
 *
 */
public final class SongImgTask2 extends MusicTask
{
    protected OnGetSongImgUrlListener listener = null;

    public SongImgTask2(final Music music, final OnGetSongImgUrlListener listener) {
        this.music = music;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (!this.cancelled && this.music == null) {
            this.notifyFailed(205);
            return;
        }
        if (!this.cancelled) {
            final ImageLoader2 loader = new ImageLoader2();
            loader.setImageType(ImageType.HEADPIC);
            if (!this.cancelled) {
                boolean timedOut = false;
                String imageUrl = null;
                int retries = 2;
                final long startTime = System.currentTimeMillis();
                // at most two attempts, stopped early once 15 seconds have passed
                while (imageUrl == null) {
                    final int nextRetries = retries - 1;
                    if (retries == 0) {
                        break;
                    }
                    if (timedOut) {
                        break;
                    }
                    imageUrl = loader.fetchImageUrl(this.music);
                    // Checked after the fetch, so a first attempt slower than 15 s prevents a
                    // second.
                    if (System.currentTimeMillis() - startTime > 15000L) {
                        timedOut = true;
                    }
                    // A cancel drops any result and the listener hears nothing.
                    if (this.cancelled) {
                        return;
                    }
                    retries = nextRetries;
                }
                // noPic is tested first, so a NO_PIC reply gives 204 even after a timeout.
                if (loader.noPic) {
                    this.notifyFailed(204);
                }
                else if (timedOut || TextUtils.isEmpty(imageUrl)) {
                    this.notifyFailed(201);
                }
                else if (this.listener != null) {
                    this.listener.onGetSongImgUrlSucessed(this.music, imageUrl);
                }
            }
        }
    }

    /**
     * With a null listener the notice is dropped.
     */
    private void notifyFailed(final int errorCode) {
        if (this.listener != null) {
            this.listener.onGetSongImgUrlFailed(this.music, errorCode);
        }
    }
}
