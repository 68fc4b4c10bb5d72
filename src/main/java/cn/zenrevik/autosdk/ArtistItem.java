/*
 * Holds one artist entry from an online XML artist element, storing its text attributes and
 * turning the count and radio id attributes into ints. The TYPE_ constants hold the same attribute
 * names that the parser reads, such as "albumcnt" and "radio_id".
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

public final class ArtistItem extends BaseQukuItem {
    public static final String TYPE_INTRO = "intro";
    public static final String TYPE_ARTIST_PAGE = "artist_page";
    public static final String TYPE_ALBUM_COUNT = "albumcnt";
    public static final String TYPE_MUSIC_COUNT = "musiccnt";
    public static final String TYPE_MV_COUNT = "mvcnt";
    public static final String TYPE_RADIO_ID = "radio_id";
    public static final String TYPE_IMAGE = "image";
    private String digest = null;
    private String intro = null;
    private String image = null;
    private int albumCount = -1;
    private int musicCount = -1;
    private int radioId = 0;
    private int mvCount = 0;

    public static String ARTIST_TYPE_ALBUM = "album";
    public static String ARTIST_TYPE_MUSIC = "artist";
    public static String ARTIST_TYPE_MV = "mv";

    public ArtistItem() {
        super("artist");
    }

    public final void setDigest(String digest) {
        this.digest = digest;
    }

    public final void setAlbumCount(String count) {
        // Any parse failure, including null input, leaves 0 here instead of the field's initial
        // -1. setMvCount and setMusicCount follow the same rule, so "7" gives 7 and "" gives 0.
        int cnt = 0;
        try {
            cnt = Integer.parseInt(count);
        } catch (Exception e) {
        }
        this.albumCount = cnt;
    }

    public final void setMvCount(String count) {
        int cnt = 0;
        try {
            cnt = Integer.parseInt(count);
        } catch (Exception e) {
        }
        this.mvCount = cnt;
    }

    public final void setMusicCount(String count) {
        int cnt = 0;
        try {
            cnt = Integer.parseInt(count);
        } catch (Exception e) {
        }
        this.musicCount = cnt;
    }

    public final void setRadioId(String id) {
        // There is no reset before parsing, so bad input keeps whatever radioId held before, which
        // is 0 on a new item.
        try {
            this.radioId = Integer.parseInt(id);
        } catch (Exception e) {
        }
    }
}
