package cn.zenrevik.autosdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import cn.zenrevik.autosdk.api.OnGetSongImgListener;
import cn.zenrevik.autosdk.utils.ThreadPool;
import cn.zenrevik.base.bean.Music;

/**
 * Shows songs' head pictures in image views. Pictures shown once stay in ImageCache's memory, so
 * showing the song again needs no new load.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Sets the default image at once and the song's picture when it is loaded, unless the view was
     * given another song meanwhile.
     */
    public final void displayImage(final Context context, Handler handler, Music music,
            final ImageView imageView, int defaultImgId) {
        final String key = music.rid + "_" + music.artist + "_" + music.album;
        imageView.setTag(key);
        BitmapDrawable cached = ImageCache.getInstance().get(key);
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        imageView.setImageResource(defaultImgId);
        ThreadPool.execute(new SongImgTask(music, handler, new OnGetSongImgListener() {
            @Override
            public void onGetSongImgSucessed(Music music, Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                ImageCache.getInstance().put(key, drawable);
                if (key.equals(imageView.getTag())) {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onGetSongImgFailed(Music music, int errorCode) {
            }
        }));
    }
}
