/*
 * Downloads lyrics for a song with one HTTP request, hands the reply to LyricsParser, and on a
 * content reply writes the lyrics into the LYRICS_CACHE category of CacheManager before returning
 * them. LRCX lyrics are cached as the raw body kept by the parser and LRC lyrics as decoded text,
 * under a file name from buildCacheFileName. The caller reads the outcome from the returned result
 * together with the status slot.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.SdkConstants.LyricsFormat;
import cn.zenrevik.autosdk.SdkConstants.LyricsResult;
import cn.zenrevik.autosdk.utils.LocalFileUtils;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

/**
 * @ClassName: LyricsFetcher
 * @Description: 负责下载、解析、缓存歌词文件
 *
 */
public final class LyricsFetcher
{
    /**
     * For a local file the name is the song name plus artist, or the file title when the song has
     * no name; for other songs it is the rid. Example: name Song, artist Band and LRC give
     * SongBand.lrc. A null music or a zero-length name part gives null. The labelled break sends
     * the file-title case past the length check.
     */
    private static String buildCacheFileName(final Music music, final LyricsFormat lyricsFormat) {
        String filePath = null;
        resolve: {
            if (music != null) {
                if (music.isLocalFile()) {
                    if (TextUtils.isEmpty(music.name)) {
                        filePath = LocalFileUtils.getFileTitle(music.filePath);
                        break resolve;
                    }
                    if (TextUtils.isEmpty(music.artist)) {
                        filePath = music.name;
                    }
                    else {
                        filePath = music.name + music.artist;
                    }
                }
                else {
                    filePath = String.valueOf(music.rid);
                }
                if (filePath.length() == 0) {
                    filePath = null;
                }
            }
            else {
                filePath = null;
            }
        }
        if (filePath == null) {
            return filePath;
        }
        if (lyricsFormat == SdkConstants.LyricsFormat.LRCX) {
            return filePath + ".lrcx";
        }
        return filePath + ".lrc";
    }

    /**
     * status needs length at least 1. It is set to 0 first, 1 on HTTP failure, and 3 only for a
     * "TP=none" reply. An unparsable or "TP=list" reply returns null with 0.
     */
    public static LyricsResult fetchLyrics(final Music music, final int[] status) {
        // Reset before any early return, so a reused array never keeps the code of an earlier
        // call.
        status[0] = 0;
        LyricsResult lyricsResult = null;
        if (music == null) {
            return null;
        }
        final String url = UrlBuilder.buildMusicLyricUrl(music);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final HttpClient httpClient = new HttpClient();
        // SdkConstants.TIMEOUT, which is 15000 ms.
        httpClient.setTimeout(SdkConstants.TIMEOUT);
        final HttpResponse response = httpClient.get(url);
        if (response == null || !response.success) {
            status[0] = 1;
            return null;
        }
        final LyricsParser lyricsParser = new LyricsParser();
        // False means a list reply, an unknown first line or a body that failed to decode; status
        // stays 0.
        if (!lyricsParser.parse(response.data)) {
            return lyricsResult;
        }
        if (lyricsParser.responseType == SdkConstants.ResponseType.CONTENT) {
            lyricsResult = new LyricsResult();
            lyricsResult.text = lyricsParser.text;
            lyricsResult.format = lyricsParser.format;
            if (lyricsParser.format == LyricsFormat.LRCX) {
                // The body still in the form the server sent it after the header lines, so the
                // cache holds the compressed, encrypted bytes.
                final byte[] data = lyricsParser.data;
                final int value = Category.CATEGORY_LYRICS_TYPE.getValue();
                final String cacheFileName = buildCacheFileName(music, SdkConstants.LyricsFormat.LRCX);
                if (cacheFileName != null) {
                    CacheManager.getInstance().write("LYRICS_CACHE", Category.CATEGORY_LYRICS_TYPE.getType(), value, cacheFileName, data);
                }
            }
            else {
                // Plain LRC is cached as the decoded string.
                final String text = lyricsResult.text;
                final int value = Category.CATEGORY_LYRICS_TYPE.getValue();
                final String cacheFileName = buildCacheFileName(music, SdkConstants.LyricsFormat.LRC);
                if (cacheFileName != null) {
                    CacheManager.getInstance().write("LYRICS_CACHE", Category.CATEGORY_LYRICS_TYPE.getType(), value, cacheFileName, text);
                }
            }
            return lyricsResult;
        }
        // Reached only when parse succeeded without content, which happens for a TP=none reply.
        status[0] = 3;
        return lyricsResult;
    }
}
