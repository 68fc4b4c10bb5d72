/*
 * Shared constants and small result holders for the lyrics and image tasks.
 */
package cn.zenrevik.autosdk;

/**
 * @ClassName: SdkConstants
 * @Description: SDK内部常量定义
 *
 */
public final class SdkConstants
{
    /**
     * Milliseconds; LyricsFetcher uses it as its HTTP timeout.
     */
    public static final long TIMEOUT = 15000L;
    public static final String LOG_TAG = "LyricsMgr";
    public static final String LYRICS_CACHE_CATEGORY = "LYRICS_CACHE";
    public static final int DEFAULT_LYRICS_VIEW_WIDTH = 1000;

    public enum ImageType
    {
        HEADPIC,
        BACKGROUNDPIC;
    }

    public enum LyricsFormat
    {
        LRC,
        LRCX;
    }

    /**
     * These values match LyricsParser.responseType.
     */
    public static final class ResponseType
    {
        public static final int LIST = 1;
        public static final int CONTENT = 2;
        public static final int NONE = 3;

        protected ResponseType() {
        }
    }

    public static final class FetchState
    {
        public static final int BEGIN = 1;
        public static final int SUCCESS = 2;
        public static final int FAILED = 3;
        public static final int NONE = 4;
        private static final int[] VALUES = { 1, 2, 3, 4 };

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] values() {
            return (int[])VALUES.clone();
        }

        protected FetchState() {
        }
    }

    /**
     * Package-private fields, so only code in this package, such as ImageLoader2, can set them.
     */
    public static final class ImageData
    {
        boolean fromCache;
        byte[] data;
    }

    public static final class LyricsResult
    {
        String text;
        LyricsFormat format;
    }
}
