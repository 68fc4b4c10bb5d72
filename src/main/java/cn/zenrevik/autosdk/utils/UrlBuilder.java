/*
 * Assembles request URLs for the music service in two styles. Tag-list, search and picture URLs
 * are plain query strings appended to a fixed host. Library, keyword-search and lyric URLs go
 * through signUrl, which puts the shared common parameters first, passes the whole query through
 * Crypto.encrypt and Base64Codec.encode, and appends the result to Host. The common, play and
 * picture parameter prefixes are built from AppInfo on first use, cached in static fields, and end
 * with '&' so a caller's parameters can follow directly.
 */
package cn.zenrevik.autosdk.utils;

import android.text.TextUtils;

import cn.zenrevik.autosdk.LibraryType;
import cn.zenrevik.autosdk.TagRequest;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.base.bean.Music;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlBuilder {
    /**
     * Cached text of commonParams(), null until its first call; playCommonParams caches its own
     * text the same way.
     */
    protected static String commonParams = null;
    protected static String playCommonParams = null;
    /**
     * These hosts are read from UrlKey once when the class loads. HOST_SUB_LIST, Host and Host_N
     * are public and non-final, so other code can replace them before URLs are built.
     */
    public static final String SONGLIST_TAG_URL = UrlKey.SONGLIST_TAG_URL.getUrl();
    public static String HOST_SUB_LIST = UrlKey.HOST_URL_SUB_LIST.getUrl();
    public static String Host = "http://mobi.tunebox.example/mobi.s?f=tunebox&q=";
    public static String Host_N = UrlKey.HOST_URL_N.getUrl();
    /**
     * Full picture-request prefix from getBaseParams, beginning with artistPicHost.
     */
    private static String cachedUserParams;
    private static String artistPicHost = "http://artistpicserver.tunebox.example/pic.web?";

    /**
     * Example: start 0 and count 30 add "&start=0&count=30". The play parameters come last, so the
     * URL ends with '&'.
     */
    public static String buildTagPageUrl(TagRequest request, int start, int count) {
        StringBuilder builder = new StringBuilder(SONGLIST_TAG_URL);
        builder.append("taglist.jsp?").append("type=").append(request.getType().getValue());
        builder.append("&digest=").append(request.getDigest());
        builder.append("&start=").append(start).append("&count=").append(count);
        builder.append("&id=").append(request.getId());
        builder.append("&").append(playCommonParams().toString());
        return builder.toString();
    }

    /**
     * Only the tag type comes before the play parameters; no paging, digest or id is sent.
     */
    public static String buildTagUrl(TagRequest request) {
        StringBuilder builder = new StringBuilder(SONGLIST_TAG_URL);
        builder.append("taglist.jsp?");
        builder.append("type=").append(request.getType().getValue()).append("&");
        builder.append(playCommonParams().toString());
        return builder.toString();
    }

    /**
     * Synchronized so concurrent first calls build and cache a single string. Each call returns a
     * new builder holding the text, so callers can append to it without changing the cache.
     * AppInfo values are read once, so later changes to them are not picked up.
     */
    private synchronized static StringBuilder commonParams() {
        StringBuilder sb = new StringBuilder();
        String str = commonParams;
        if (str == null) {
            sb.append("user=");
            sb.append(AppInfo.DEVICE_ID);
            sb.append("&prod=");
            sb.append(AppInfo.VERSION_NAME);
            sb.append("&corp=tunebox");
            sb.append("&vipver=9.4.7.0");
            sb.append("&source=");
            sb.append(AppInfo.INSTALL_SOURCE);
            sb.append("&");
            commonParams = sb.toString();
        } else {
            sb.append(str);
        }
        return sb;
    }

    /**
     * Same as commonParams, but with the play version and install source and an added p2p=1,
     * cached separately.
     */
    private synchronized static StringBuilder playCommonParams() {
        StringBuilder sb = new StringBuilder();
        String str = playCommonParams;
        if (str == null) {
            sb.append("user=");
            sb.append(AppInfo.DEVICE_ID);
            sb.append("&prod=");
            sb.append(AppInfo.VERSION_NAME_PLAY);
            sb.append("&corp=tunebox");
            sb.append("&vipver=9.4.7.0");
            sb.append("&source=");
            sb.append(AppInfo.INSTALL_SOURCE_PLAY);
            sb.append("&p2p=1");
            sb.append("&");
            playCommonParams = sb.toString();
        } else {
            sb.append(str);
        }
        return sb;
    }

    // Encrypts the common params plus the query and appends the encoded result to the host
    private static String signUrl(String urlParams) {
        StringBuilder sb = commonParams();
        sb.append(urlParams);
        // Because commonParams ends with '&', the joined text reads as user=...&type=...;
        // getBytes() uses the platform default charset.
        byte[] bytes = sb.toString().getBytes();
        bytes = Crypto.encrypt(bytes, bytes.length, Crypto.SECRET_KEY);
        String encodeParams = new String(Base64Codec.encode(bytes, bytes.length));
        // The Base64 text is appended without URL-encoding.
        return Host + encodeParams;
    }

    /**
     * Any non-null mode adds mode=all, whatever its value. If encoding throws, no word parameter
     * is added at all, and a negative pageIndex leaves out pn. Example: "a b" on page 2 with a
     * null mode gives type=new_search&word=a+b&pn=2&rn=30 before signing.
     */
    public static String buildSearchUrl(String str, SearchMode mode, int pageIndex) {
        StringBuilder sb = new StringBuilder();
        sb.append("type=new_search");
        if (mode != null) {
            sb.append("&mode=all");
        }
        if (TextUtils.isEmpty(str)) {
            sb.append("&word=");
        } else {
            try {
                sb.append("&word=" + URLEncoder.encode(str, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (pageIndex >= 0) {
            sb.append("&pn=" + pageIndex);
        }
        sb.append("&rn=30");
        return signUrl(sb.toString());
    }

    /**
     * Each non-empty name is URL-encoded and falls back to the raw text if encoding throws; empty
     * names are left out. The host from UrlKey must accept a query beginning with '&', and pn is
     * sent even when negative. The outer catch returns whatever was appended before a failure.
     */
    public static String buildAdvancedSearchUrl(String artistName, String songName, String albumName, int pageIndex) {
        StringBuilder builder = new StringBuilder(UrlKey.HOST_URL_SEARCH.getUrl());
        try {
            StringBuilder query = new StringBuilder();
            if (!TextUtils.isEmpty(songName)) {
                String encodedSong = songName;
                try {
                    encodedSong = URLEncoder.encode(songName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                query.append("&songname=").append(encodedSong);
            }
            if (!TextUtils.isEmpty(artistName)) {
                String encodedArtist = artistName;
                try {
                    encodedArtist = URLEncoder.encode(artistName, "utf-8");
                } catch (UnsupportedEncodingException e2) {
                }
                query.append("&artist=").append(encodedArtist);
            }
            if (!TextUtils.isEmpty(albumName)) {
                String encodedAlbum = albumName;
                try {
                    encodedAlbum = URLEncoder.encode(albumName, "utf-8");
                } catch (UnsupportedEncodingException e3) {
                }
                query.append("&album=").append(encodedAlbum);
            }
            builder.append(query);
            builder.append("&pn=").append(pageIndex);
            builder.append("&rn=30");
            builder.append("&uid=").append(AppInfo.DEVICE_ID);
            builder.append("&ver=").append(AppInfo.VERSION_NAME);
            builder.append("&ft=music&plat=carsdk&cluster=0&strategy=2012&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
            builder.append("&vipver=9.4.7.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * A null key makes URLEncoder.encode throw NullPointerException, which the outer catch takes,
     * so only the host is returned. Unlike the advanced search, this sends one all parameter and
     * adds itemset=newkm.
     */
    public static String buildAllSearchUrl(String key, int pageIndex) {
        StringBuilder builder = new StringBuilder(UrlKey.HOST_URL_SEARCH.getUrl());
        try {
            String encodedKey = key;
            try {
                encodedKey = URLEncoder.encode(key, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            builder.append("&all=").append(encodedKey);
            builder.append("&pn=").append(pageIndex);
            builder.append("&rn=30");
            builder.append("&uid=").append(AppInfo.DEVICE_ID);
            builder.append("&ver=").append(AppInfo.VERSION_NAME);
            builder.append("&ft=music&plat=carsdk&cluster=0&strategy=2012&itemset=newkm&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
            builder.append("&vipver=9.4.7.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static String buildLyricSearchUrl(String key, int pageIndex) {
        // Here the encoding sits outside the catch-all, so the NullPointerException from a null
        // key reaches the caller.
        StringBuilder builder = new StringBuilder(UrlKey.HOST_URL_SEARCH.getUrl());
        String encodedKey = key;
        try {
            encodedKey = URLEncoder.encode(encodedKey, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            builder.append("&lrccontent=").append(encodedKey);
            builder.append("&pn=").append(pageIndex);
            builder.append("&rn=30");
            builder.append("&uid=").append(AppInfo.DEVICE_ID);
            builder.append("&ver=").append(AppInfo.VERSION_NAME);
            builder.append("&ft=music&plat=carsdk&cluster=0&strategy=2012&itemset=newkm&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
            builder.append("&vipver=9.4.7.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Builds the library query and then signs it. The switch adds type-specific parameters, and
     * other library types add none. The artist-list key is appended without encoding.
     */
    public static String buildLibraryUrl(LibraryType libraryType, long id, int start,
                                         int count, String key, String digest) {
        StringBuilder sb = new StringBuilder();
        sb.append("type=");
        sb.append(libraryType.getValue());
        switch (libraryType) {
            case MUSIC_LIBRARY:
                sb.append("&hasring=1&pcv=v1");
                break;
            case LIBRARY_ARTIST_MUSIC_LIST:
                sb.append("&id=");
                sb.append(id);
                sb.append("&key=");
                sb.append(key);
                break;
            case LIBRARY_SUBLIST:
                sb.append("&hasrecgd=1");
                sb.append("&kubb=2");
                sb.append("&fs=1");
                sb.append("&showtype=1");
                sb.append("&id=");
                sb.append(id);
                break;
            case RECOMMEND:
                sb.append("&hasrecgd=1");
                sb.append("&noautoplay=1");
                break;
        }
        // A negative start leaves out both start and count.
        if (start >= 0) {
            sb.append("&start=").append(start);
            sb.append("&count=").append(count);
        }
        if (LibraryType.LIBRARY_ARTIST_MUSIC_LIST != libraryType
                && !TextUtils.isEmpty(digest)) {
            sb.append("&digest=").append(digest);
        }
        sb.append("&hasmv=1");
        sb.append("&hasinner=1");
        // kset=pad is sent unless digest is exactly "32", so a null or empty digest still gets it.
        if (!"32".equals(digest)) {
            sb.append("&kset=pad");
        }
        // Example: RECOMMEND with start 0, count 20 and an empty digest gives
        // type=<value>&hasrecgd=1&noautoplay=1&start=0&count=20&hasmv=1&hasinner=1&kset=pad&hasad=1&hsy=1&isnew=2&newcate=1
        // before signing.
        if (LibraryType.RECOMMEND == libraryType
                || LibraryType.MUSIC_LIBRARY == libraryType
                || LibraryType.LIBRARY_SUBLIST == libraryType) {
            sb.append("&hasad=1");
            sb.append("&hsy=1");
            sb.append("&isnew=2");
            sb.append("&newcate=1");
        }
        return signUrl(sb.toString());
    }

    /**
     * Builds a plain URL from the cached picture prefix; empty names still send name= and
     * filename= with no value. If encoding throws, the remaining name parameters are dropped, but
     * the 1024x768 size is still added.
     */
    public static String buildArtistPicUrl(long id, String songName,
                                           String artist) {
        StringBuilder builder = new StringBuilder(getBaseParams());
        builder.append("type=big_artist_pic&pictype=url&content=list");
        builder.append("&id=" + id);
        try {
            if (TextUtils.isEmpty(songName)) {
                builder.append("&name=");
            } else {
                builder.append("&name=" + URLEncoder.encode(songName, "utf-8"));
            }
            if (TextUtils.isEmpty(artist)) {
                builder.append("&filename=");
            } else {
                builder.append("&filename="
                        + URLEncoder.encode(artist, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.append("&width=1024").append("&height=768");
        return builder.toString();
    }

    /**
     * Public entry that passes its arguments unchanged to buildRidPicUrl.
     */
    public static String getRidPicUrl(long id, String songName, String artist,
                                      String album) {
        return buildRidPicUrl(id, songName, artist, album);
    }

    /**
     * Same pattern as the artist picture URL, but keyed by rid, with a fixed size of 320 and an
     * added album field.
     */
    private static String buildRidPicUrl(long id, String songName,
                                         String artist, String album) {
        StringBuilder builder = new StringBuilder(getBaseParams());
        builder.append("type=rid_pic&pictype=url&content=list");
        builder.append("&size=320");
        builder.append("&rid=" + id);
        try {
            if (TextUtils.isEmpty(songName)) {
                builder.append("&songname=");
            } else {
                builder.append("&songname="
                        + URLEncoder.encode(songName, "utf-8"));
            }
            if (TextUtils.isEmpty(artist)) {
                builder.append("&artist=");
            } else {
                builder.append("&artist="
                        + URLEncoder.encode(artist, "utf-8"));
            }
            if (TextUtils.isEmpty(album)) {
                builder.append("&album=");
            } else {
                builder.append("&album=" + URLEncoder.encode(album, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * A null music gives an empty string rather than a URL. Local files send the digest of the
     * file at filePath as filename, and other tracks send an empty one. duration is multiplied by
     * 1000, so 215 becomes 215000.
     */
    public static String buildMusicLyricUrl(Music music) {
        if (music != null) {
            if (music.isLocalFile()) {
                String digest = LocalFileUtils.getFileDigest(music.filePath);
                return buildLyricUrl(music.rid, music.name, music.artist,
                        digest, music.duration * 1000);
            }
            return buildLyricUrl(music.rid, music.name, music.artist, "",
                    music.duration * 1000);
        }
        return "";
    }

    /**
     * path is sent as filename. A rid of 0 or below is left out, and the finished query is signed
     * like the library and search URLs.
     */
    private static String buildLyricUrl(long rid, String songName,
                                        String artist, String path, int duration) {
        StringBuilder builder = new StringBuilder();
        builder.append("type=lyric");
        try {
            if (TextUtils.isEmpty(songName)) {
                builder.append("&songname=");
            } else {
                builder.append("&songname="
                        + URLEncoder.encode(songName, "utf-8"));
            }
            if (TextUtils.isEmpty(artist)) {
                builder.append("&artist=");
            } else {
                builder.append("&artist=" + URLEncoder.encode(artist, "utf-8"));
            }
            if (TextUtils.isEmpty(path)) {
                builder.append("&filename=");
            } else {
                builder.append("&filename=" + URLEncoder.encode(path, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.append("&duration=" + duration);
        builder.append("&req=2");
        builder.append("&lrcx=1");
        if (rid > 0) {
            builder.append("&rid=" + rid);
        }
        builder.append("&encode=utf8");
        return signUrl(builder.toString());
    }

    /**
     * Not synchronized; the prefix is rebuilt whenever the cache is null or empty, and both
     * picture builders start from it.
     */
    private static String getBaseParams() {
        if (cachedUserParams == null || "".equals(cachedUserParams)) {
            cachedUserParams = new StringBuilder(artistPicHost)
                    .append("user=").append(AppInfo.DEVICE_ID).append("&prod=")
                    .append(AppInfo.VERSION_NAME).append("&corp=tunebox")
                    .append("&source=").append(AppInfo.INSTALL_SOURCE)
                    .append("&").toString();
        }
        return cachedUserParams;
    }

}
