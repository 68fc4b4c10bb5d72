package cn.zenrevik.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A KuWo song, online (rid) or local (filePath). Serializable, so it rides in intents and through
 * the AutoSdkService binder.
 */
public class Music implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String artist;
    public String album;
    public long rid;
    public long artistId;
    public int duration;
    public String filePath;
    public String fileFormat;
    public String imageURL;
    public String mvIconUrl;
    public String mvQuality;
    public boolean hasMv;
    public int hasKalaok;
    public int chargeType;
    public int hot;
    public int trend;
    public String tag;
    public String source;
    public String audioId;
    public String floatAdId;
    private boolean collected;

    public boolean isLocalFile() {
        return !TextUtils.isEmpty(filePath);
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Reads the formats out of a library resource string, entries split by ";" and fields by ",",
     * e.g. "level:h,bitrate:320,format:mp3;level:s,bitrate:48,format:aac" gives "mp3|aac".
     */
    public void parseResourceStringFromQuku(String resource) {
        if (TextUtils.isEmpty(resource)) {
            return;
        }
        StringBuilder formats = new StringBuilder();
        for (String entry : resource.split(";")) {
            for (String field : entry.split(",")) {
                if (field.startsWith("format:") && formats.indexOf(field.substring(7)) < 0) {
                    formats.append(formats.length() == 0 ? "" : "|").append(field.substring(7));
                }
            }
        }
        fileFormat = formats.toString();
    }
}
