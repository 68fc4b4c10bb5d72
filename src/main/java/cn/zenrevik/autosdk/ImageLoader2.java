/*
 * Finds, downloads, decodes and caches cover images for a Music in one of two modes, HEADPIC or
 * BACKGROUNDPIC, which setImageType must set before the other calls. fetchImageUrl and
 * downloadImage ask a lookup URL from UrlBuilder for a list of image addresses, and downloadImage
 * fetches the first one and stores the bytes in CacheManager under a key built from artist, album,
 * file name or rid plus the mode. loadFromLocalCache reads those bytes back, readLocalImage and
 * saveToCache use files under a directory from DirUtils, and decodeBitmap turns bytes into a
 * Bitmap. The loader keeps the mode and a noPic flag between calls.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.autosdk.SdkConstants.ImageData;
import cn.zenrevik.autosdk.SdkConstants.ImageType;
import cn.zenrevik.autosdk.utils.DataUtils;
import cn.zenrevik.autosdk.utils.DirUtils;
import cn.zenrevik.autosdk.utils.LocalFileUtils;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

/**
 * @ClassName: ImageLoader2
 * @Description: 负责图片的获取 通过setImageType()方法，将分别以HeadPic和BackgroundPic的形式获取对应图片
 *
 */
public final class ImageLoader2
{
    /**
     * Cache category name passed to CacheManager on both the read and the write, so downloadImage
     * and loadFromLocalCache share one store.
     */
    private static String artistPicCacheKey = "ARTISTPIC_CACHE";
    /**
     * Null until setImageType is called; fetchImageUrl and downloadImage call equals on it and so
     * need it set, while decodeBitmap treats null like a head picture and buildImagePath like a
     * background one.
     */
    private ImageType imageType;
    /**
     * Set to true when the server replies NO_PIC; nothing here clears it, so it stays true for
     * later calls on the same loader.
     */
    public boolean noPic = false;

    /**
     * Size codes passed as n to buildImagePath; only SMALL_ALBUM, BIG_PORTARIT and BIG_LANDSCAPE
     * change the path there, and every other value takes the default name.
     */
    public static final class ImageSize
    {
        public static final int SMALL_ARTIST = 1;
        public static final int SMALL_ALBUM = 2;
        public static final int BIG_PORTARIT = 3;
        public static final int BIG_LANDSCAPE = 4;
        public static final int BIG_ARTIST = 5;

        protected ImageSize() {
        }
    }

    public final void setImageType(final ImageType imageType) {
        this.imageType = imageType;
    }

    /**
     * Returns the bytes that downloadImage stored under the same cache key, or null. A non-empty
     * music.imageURL is required even though the URL itself is not used for the read.
     */
    public final ImageData loadFromLocalCache(final Music music) {
        if (music == null) {
            return null;
        }
        if (TextUtils.isEmpty(music.imageURL)) {
            return null;
        }
        final String cacheKey = buildCacheKey(music, this.imageType);
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        final ImageData imageData = new ImageData();
        imageData.fromCache = false;
        Log.e("setMusicImg", "readFromLocalCache--" + cacheKey);
        // The mode is part of the key, so the head and background images of one song are cached
        // apart.
        imageData.data = CacheManager.getInstance().read(artistPicCacheKey, cacheKey);
        if (imageData.data == null) {
            return null;
        }
        return imageData;
    }

    /**
     * Returns null for empty input or any decode error, since every Throwable, OutOfMemoryError
     * included, is caught. Background images go through decodeAndCrop; the others are decoded at
     * half width and half height.
     */
    public final Bitmap decodeBitmap(final byte[] array) {
        Bitmap bitmap = null;
        if (!DataUtils.isEmpty(array)) {
            try {
                if (ImageType.BACKGROUNDPIC == this.imageType) {
                    bitmap = decodeAndCrop(array);
                }
                else {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 keeps every second pixel in each direction, so a 1000x800
                    // image decodes to 500x400, a quarter of the memory.
                    options.inSampleSize = 2;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, options);
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return bitmap;
    }

    // crops the decoded image to a 3:4 aspect ratio
    private static Bitmap decodeAndCrop(final byte[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            final Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, options);
            if (bitmap == null) {
                return null;
            }
            final int height = bitmap.getHeight();
            final int width = bitmap.getWidth();
            // Compares width/height with 0.75, the 3:4 ratio. Example: 600x1000 gives 0.6 - 0.75 =
            // -0.15, so the image is too tall.
            final float ratioDiff = width / (float)height - 0.75f;
            if (ratioDiff < 0.0f) {
                // Too tall: keep the full width and the top width*4/3 rows, so 600x1000 becomes
                // 600x800.
                final Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, width * 1024 / 768);
                // The source is recycled only after the crop exists, because createBitmap reads
                // its pixels.
                bitmap.recycle();
                return bitmap2;
            }
            // Too wide, beyond a tiny tolerance so an exact 3:4 image is not cropped: keep the
            // full height and the left height*3/4 columns, so 1000x900 becomes 675x900.
            if (ratioDiff > Math.pow(10.0, -6.0)) {
                final Bitmap bitmap3 = Bitmap.createBitmap(bitmap, 0, 0, height * 768 / 1024, height);
                bitmap.recycle();
                return bitmap3;
            }
            return bitmap;
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // Running out of memory while decoding or cropping gives null instead of a crash.
            return null;
        }
    }

    /**
     * Builds the CacheManager key. Artist and album are used unless both are empty, both are the
     * fixed unknown-artist and unknown-album strings, or one is that unknown string and the other
     * is empty; then a local file falls back to its file name and any other song to rid. The mode
     * adds a suffix, so artist A, album B and HEADPIC give A_B_HeadPic. StringBuilder writes a
     * null field as the text null. Returns null only for a null music.
     */
    private static String buildCacheKey(final Music music, final ImageType imageType) {
        if (music == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        if ((!TextUtils.isEmpty(music.artist) || !TextUtils.isEmpty(music.album)) && (!"未知歌手".equals(music.artist) || !"未知专辑".equals(music.album)) && (!"未知歌手".equals(music.artist) || !TextUtils.isEmpty(music.album)) && (!TextUtils.isEmpty(music.artist) || !"未知专辑".equals(music.album))) {
            sb.append(music.artist).append("_").append(music.album);
        }
        else if (music.isLocalFile()) {
            sb.append(LocalFileUtils.getFileName(music.filePath));
        }
        else {
            sb.append(music.rid);
        }
        if (imageType != null) {
            sb.append("_").append(imageType.equals((Object)ImageType.HEADPIC) ? "HeadPic" : (imageType.equals((Object)ImageType.BACKGROUNDPIC) ? "BackgroundPic" : ""));
        }
        return sb.toString();
    }

    /**
     * Builds a file path under the directory DirUtils returns, with names passed through
     * DataUtils.encode. Returns null when the directory is empty or the name part it needs is
     * empty.
     */
    private String buildImagePath(final Music music, final int n) {
        final StringBuffer sb = new StringBuffer();
        if (music == null) {
            return null;
        }
        final String dir = DirUtils.getDir(17);
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        sb.append(dir);
        if (this.imageType == ImageType.HEADPIC) {
            // Head picture at album size: encoded artist if present, an underscore, encoded album,
            // then _ab.kpg; without an album there is no path.
            if (ImageSize.SMALL_ALBUM == n) {
                if (!TextUtils.isEmpty(music.artist)) {
                    sb.append(DataUtils.encode(music.artist)).append("_");
                }
                if (!TextUtils.isEmpty(music.album)) {
                    sb.append(DataUtils.encode(music.album));
                }
                else {
                    return null;
                }
                sb.append("_ab.kpg");
            }
            else {
                // Both fixed unknown strings mean the tags carry no name, so the audio file's name
                // is used instead of the artist.
                if ("未知歌手".equals(music.artist) && "未知专辑".equals(music.album)) {
                    final String fileName = LocalFileUtils.getFileName(music.filePath);
                    if (TextUtils.isEmpty(fileName)) {
                        return null;
                    }
                    sb.append(DataUtils.encode(fileName));
                }
                else {
                    if (TextUtils.isEmpty(music.artist)) {
                        return null;
                    }
                    sb.append(DataUtils.encode(music.artist));
                }
                // Head picture at any other size: artist A gives dir + encode(A) + .kpg.
                sb.append(".kpg");
            }
        }
        else {
            if ("未知歌手".equals(music.artist) && "未知专辑".equals(music.album)) {
                final String fileName = LocalFileUtils.getFileName(music.filePath);
                if (TextUtils.isEmpty(fileName)) {
                    return null;
                }
                sb.append(DataUtils.encode(fileName));
            }
            else {
                if (TextUtils.isEmpty(music.artist)) {
                    return null;
                }
                sb.append(DataUtils.encode(music.artist));
            }
            // Background suffix by size: 4 gives _big_land, 3 gives _big, and anything else,
            // including the 0 that callers here pass, gives _big_pic.
            if (4 == n) {
                sb.append("_big_land").append(".kpg");
            }
            else if (3 == n) {
                sb.append("_big").append(".kpg");
            }
            else {
                sb.append("_big_pic").append(".kpg");
            }
        }
        return sb.toString();
    }

    /**
     * Reads a saved image from disk, trying the default-size path first and then, for head
     * pictures only, the album-size path. Returns null when neither read yields bytes.
     */
    public final ImageData readLocalImage(final Music music) {
        if (music == null) {
            return null;
        }
        byte[] array = LocalFileUtils.readBytes(this.buildImagePath(music, 0));
        if (array == null) {
            if (this.imageType == ImageType.HEADPIC) {
                array = LocalFileUtils.readBytes(this.buildImagePath(music, ImageSize.SMALL_ALBUM));
            }
            if (array == null) {
                return null;
            }
        }
        final ImageData imageData = new ImageData();
        imageData.fromCache = false;
        imageData.data = array;
        return imageData;
    }

    /**
     * Writes to the default-size path, the same one readLocalImage tries first, so a saved image
     * is found again there.
     */
    public final void saveToCache(final Music music, final Bitmap bitmap) {
        if (music == null || bitmap == null) {
            return;
        }
        BitmapSaver.save(this.buildImagePath(music, 0), bitmap);
    }

    /**
     * Resolves only the address of the image, without downloading it. The lookup URL depends on
     * the mode; the reply is text, NO_PIC when the server has none, otherwise CRLF-separated image
     * URLs of which the first is returned.
     */
    public final String fetchImageUrl(final Music music) {
        if (music == null) {
            return null;
        }
        String ridPicUrl = null;
        // Requires setImageType first; with a null mode this equals call throws.
        if (this.imageType.equals(ImageType.HEADPIC)) {
            ridPicUrl = UrlBuilder.getRidPicUrl(music.rid, music.name, music.artist, music.album);
        }
        else if (this.imageType.equals(ImageType.BACKGROUNDPIC)) {
            final String fileTitle = LocalFileUtils.getFileTitle(music.filePath);
            ridPicUrl = UrlBuilder.buildArtistPicUrl(music.artistId, music.artist, fileTitle);
        }
        if (TextUtils.isEmpty(ridPicUrl)) {
            return null;
        }
        final HttpClient httpClient = new HttpClient();
        // 15000 ms, the same value as SdkConstants.TIMEOUT.
        httpClient.setTimeout(15000L);
        final HttpResponse response = httpClient.get(ridPicUrl);
        if (response != null && response.success) {
            // Decoded with the platform default charset.
            final String reply = new String(response.data);
            if (TextUtils.isEmpty(reply)) {
                return null;
            }
            if (reply.equals("NO_PIC")) {
                this.noPic = true;
                return null;
            }
            // A reply of u1, CRLF, u2 returns u1.
            final String[] lines = reply.split("\\r\\n");
            if (lines == null || lines.length == 0 || TextUtils.isEmpty(lines[0])) {
                return null;
            }
            return lines[0];
        }
        else {
            return null;
        }
    }

    /**
     * Downloads the image bytes and stores them in CacheManager. An http address already in
     * music.imageURL is used directly; otherwise a lookup URL is built as in fetchImageUrl and its
     * text reply becomes the list of addresses. Only the first line is fetched.
     */
    public final ImageData downloadImage(final Music music) {
        if (music == null) {
            return null;
        }
        String imageUrls = music.imageURL;
        if (TextUtils.isEmpty(imageUrls) || !imageUrls.startsWith("http")) {
            if (this.imageType.equals(ImageType.HEADPIC)) {
                imageUrls = UrlBuilder.getRidPicUrl(music.rid, music.name, music.artist, music.album);
            }
            else if (this.imageType.equals(ImageType.BACKGROUNDPIC)) {
                imageUrls = UrlBuilder.buildArtistPicUrl(music.artistId, music.artist, LocalFileUtils.getFileTitle(music.filePath));
            }
            else {
                imageUrls = null;
            }
        }
        if (TextUtils.isEmpty(imageUrls)) {
            return null;
        }
        // The lookup request is needed only when the song had no http address; the test reads the
        // field again because imageUrls was replaced above.
        if (TextUtils.isEmpty(music.imageURL) || !music.imageURL.startsWith("http")) {
            final HttpClient httpClient = new HttpClient();
            httpClient.setTimeout(15000L);
            final HttpResponse response = httpClient.get(imageUrls);
            if (response == null || !response.success) {
                return null;
            }
            imageUrls = new String(response.data);
            if (TextUtils.isEmpty(imageUrls)) {
                return null;
            }
            if (imageUrls.equals("NO_PIC")) {
                this.noPic = true;
                return null;
            }
        }
        final String[] lines = imageUrls.split("\\r\\n");
        final HttpClient imageClient = new HttpClient();
        imageClient.setTimeout(15000L);
        HttpResponse httpResponse = null;
        if (lines != null && lines.length != 0 && !TextUtils.isEmpty(lines[0])) {
            final String firstUrl = lines[0];
            if (music != null) {
                // Stores the whole address list, all lines, back on the song, so the next call
                // starts from an http address and skips the lookup.
                music.imageURL = imageUrls;
            }
            httpResponse = imageClient.get(firstUrl);
        }
        if (httpResponse == null || !httpResponse.success) {
            return null;
        }
        final byte[] bytes = httpResponse.data;
        // The bytes go under the same key that loadFromLocalCache reads.
        final String cacheKey = buildCacheKey(music, this.imageType);
        if (!TextUtils.isEmpty(cacheKey)) {
            CacheManager.getInstance().write(artistPicCacheKey, Category.CATEGORY_ARTISTPIC_TYPE.getType(), Category.CATEGORY_ARTISTPIC_TYPE.getValue(), cacheKey, bytes);
        }
        final ImageData imageData = new ImageData();
        imageData.data = httpResponse.data;
        imageData.fromCache = false;
        return imageData;
    }
}
