/*
 * Holds one album entry read from an online XML album element; OnlineParser fills it through the
 * setters from element attributes and adds it to the current section. The constructor passes the
 * node name "album" to BaseQukuItem, and setHot turns text into a number with -1 as the fallback.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

public final class AlbumItem extends BaseQukuItem {
    private String artist = null;
    private int hot = -1;
    private String company = null;
    private String publish = null;
    private String digest = null;

    /**
     * Stays 0 unless set; the parser passes 0 when the artist_id attribute is missing or not a
     * whole number.
     */
    private long artistId;

    /**
     * Creates a new AlbumItem instance.
     */
    public AlbumItem() {
        super("album");
    }

    public final void setArtistId(long artistId){
        this.artistId = artistId;
    }

    /**
     * Gets the artist.
     */
    public final String getArtist() {
        return artist;
    }

    /**
     * Sets the artist.
     */
    public final void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Sets the hot.
     */
    public final void setHot(String hot) {
        // Reset first so that empty or unparseable input leaves -1: "42" gives 42, while "" or
        // "4x" gives -1.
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
     * Sets the company.
     */
    public final void setCompany(String company) {
        this.company = company;
    }

    /**
     * Gets the publish.
     */
    @Override
    public final String getPublish() {
        return publish;
    }

    /**
     * Sets the publish.
     */
    @Override
    public final void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * Gets the digest.
     */
    public final String getDigest() {
        return digest;
    }

    /**
     * Sets the digest.
     */
    public final void setDigest(String digest) {
        this.digest = digest;
    }


}
