package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.base.bean.Music;

/**
 * This class represents a remote Online XML &lt;music&gt; node.
 */
public final class MusicItem extends BaseQukuItem {
    /**
     * 在线业务中歌曲对象播放错误状态:播放失败
     */
    public static final int ERROR_STATE_PLAY = 1;
    /**
     * 在线业务中歌曲对象播放错误状态:网络出错
     */
    public static final int ERROR_STATE_NETWORK = 2;
    public static final String HSY_MARK = "好声音->";
    private Music music;
    /**
     * Stays -1 when the parser finds no numeric rid.
     */
    private long rid = -1;
    private String songName;
    private String artistName;
    private String format = null;
    private String albumName;
    private int kmark;
    private String source = null;
    private int hot = -1;
    private int duration;
    /**
     * trend starts as "", and setTrend maps null to "", so toMusic can call startsWith without a
     * null check.
     */
    private String remark = "";
    private String trend = "";
    private String extraInfo = "";
    private String extraId = "";
    private String resourceInfo;
    private String audioId;
    private String floatAdId;
    private int chargeType;
    private int errorState;

    private boolean hasMv = false;
    private String mvQuality = "";
    /**
     * Creates a new MusicNode instance.
     */
    public MusicItem() {
        super("music");
    }

    /**
     * 把一个在线音乐项转换为在线业务的音乐对象
     *
     * @return 在线业务的音乐对象
     */
    public final Music toMusic() {
        // The Music is built once and cached. Later setter calls do not reach it, except audioId,
        // floatAdId and chargeType, which are copied on every call.
        if (music == null) {
            music = new Music();
            music.name = songName;
            music.album = albumName;
            music.artist = artistName;
            music.duration = duration;
            music.hasKalaok = kmark;
            music.hasMv = hasMv;
            music.hot = hot;
            music.rid = rid;
            music.source = source;
            music.mvQuality = mvQuality;
            music.mvIconUrl = getImageUrl();
            // Prefix mapping: u gives 1, e gives 0, d gives -1. Any other value leaves the Music
            // object's own trend unchanged.
            if (trend.startsWith("u")) {
                music.trend = 1;
            } else if (trend.startsWith("e")) {
                music.trend = 0;
            } else if (trend.startsWith("d")) {
                music.trend = -1;
            }
            music.parseResourceStringFromQuku(resourceInfo);
        }

        music.audioId = audioId;
        music.floatAdId = floatAdId;
        music.chargeType = chargeType;
        return music;
    }

    @Override
    public final String getName() {
        return songName;
    }

    /**
     * Sets the name.
     *
     * @param name
     *            name of <code>String</code>
     */
    @Override
    public final void setName(String name) {
        this.songName = name;
    }

    /**
     * Sets the artist.
     *
     * @param artist
     *            artist of <code>String</code>
     */
    public final void setArtist(String artist) {
        this.artistName = artist;
    }

    /**
     * Sets the album.
     *
     * @param album
     *            album of <code>String</code>
     */
    public final void setAlbum(String album) {
        this.albumName = album;
    }

    /**
     * Sets the duration.
     *
     * @param duration
     *            duration of <code>int</code>
     */
    public final void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Sets the kmark.
     *
     * @param kmark
     *            kmark of <code>String</code>
     */
    public final void setKmark(String kmark) {
        // Becomes -1 when empty or not a valid int. toMusic copies it as hasKalaok.
        this.kmark = -1;
        if (TextUtils.isEmpty(kmark)) {
            return;
        }

        try {
            this.kmark = Integer.parseInt(kmark);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the rid.
     *
     * @param rid
     *            rid of <code>long</code>
     */
    public final void setRid(long rid) {
        this.rid = rid;
    }

    /**
     * Sets the format.
     *
     * @param format
     *            format of <code>String</code>
     */
    public final void setFormat(String format) {
        this.format = format;
    }

    /**
     * Sets the hot.
     *
     * @param hot
     *            hot of <code>String</code>
     */
    public final void setHot(String hot) {
        // Reset to -1 first, so an empty or non-numeric value leaves -1.
        this.hot = -1;
        if (TextUtils.isEmpty(hot)) {
            return;
        }

        try {
            this.hot = Integer.parseInt(hot);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the source.
     *
     * @param source
     *            source of <code>String</code>
     */
    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * Sets the hasMv.
     *
     * @param mv
     *            mv flag of <code>String</code>
     */
    public final void setHasMv(String mv) {
        // Only the exact string "1" sets the flag. Empty, null or any other value gives false.
        hasMv = false;
        if (!TextUtils.isEmpty(mv)) {
            if ("1".equalsIgnoreCase(mv))
                hasMv = true;
        }
    }


    /**
     * Sets the mvQuality.
     *
     * @param mvQuality
     *            mvQuality of <code>String</code>
     */
    public final void setMvQuality(String mvQuality) {
        if (mvQuality != null) {
            // Pipe separators become semicolons, e.g. "a|b" gives "a;b". replaceAll takes a regex,
            // which is why the pipe is escaped.
            this.mvQuality = mvQuality.replaceAll("\\|", ";");
        } else {
            this.mvQuality = mvQuality;
        }
    }

    /**
     * Sets the resourceInfo.
     *
     * @param resourceInfo
     *            resourceInfo of <code>String</code>
     */
    public final void setResourceInfo(String resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    /**
     * Sets the trend.
     *
     * @param trend
     *            trend of <code>String</code>
     */
    public final void setTrend(String trend) {
        if (trend == null) {
            this.trend = "";
            return;
        }

        this.trend = trend;
    }

    /**
     * Sets the audio id.
     */
    public final void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public final void setFloatAdId(String floatAdId) {
        this.floatAdId = floatAdId;
    }

    /**
     * Sets the pay flag.
     */
    public final void setPayFlag(int payFlag) {
        // Stored as chargeType, which toMusic copies on every call.
        this.chargeType = payFlag;

    }
}
