/*
 * Holds one song's data (ids, names, duration, artist and album image URLs, playability flags, MV
 * id and source) as public fields with plain getters and setters. The same object can cross
 * Android component or process boundaries as a Parcelable, be written with Java serialization, or
 * be copied with clone. writeToParcel and the Parcel constructor must walk the fields in one
 * identical order, with the two booleans packed as single bytes, or every later field is read into
 * the wrong slot.
 */
package cn.mellator.kugou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Music implements Parcelable, Serializable,Cloneable {
    public String songId;
    public String songName;
    public String songExtraId;
    public int duration;
    public String singerId;
    public String singerName;
    public String singerImg;
    public String albumId;
    public String albumName;
    public String albumImg;
    public String albumImgMini;
    public String albumImgSmall;
    public String albumImgMedium;
    public String albumImgLarge;
    /**
     * Starts at -1 for objects built with the no-argument constructor; the Parcel constructor
     * replaces it with whatever value was written.
     */
    public int playableCode = -1;
    public boolean isVipSong;
    public boolean tryPlayable;
    /**
     * Defaults to the string "-1", not null, for new objects; like playableCode it is overwritten
     * when read from a Parcel.
     */
    public String mvId = "-1";
    public String fromSource;
    public String fromSourceId;

    /**
     * Leaves every field null, 0 or false except playableCode (-1) and mvId ("-1"), which keep
     * their initializers.
     */
    public Music() {

    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getDuration() {
        return duration;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public String getMvId() {
        return mvId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public boolean isTryPlayable() {
        return tryPlayable;
    }

    public boolean isVipSong() {
        return isVipSong;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    /**
     * The setter drops the is prefix while the field and getter keep it, so isVipSong() and
     * setVipSong(boolean) form the pair.
     */
    public void setVipSong(boolean vipSong) {
        isVipSong = vipSong;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // Lists all twenty fields; String values are wrapped in single quotes and a null one
        // prints as the text null, e.g. songName='null'.
        return "Music{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", songExtraId='" + songExtraId + '\'' +
                ", duration=" + duration +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", playableCode=" + playableCode +
                ", isVipSong=" + isVipSong +
                ", tryPlayable=" + tryPlayable +
                ", mvId='" + mvId + '\'' +
                ", fromSource='" + fromSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }

    /**
     * Rebuilds a Music by reading values in the exact order writeToParcel wrote them: three
     * strings, an int, ten strings, an int, two bytes, three strings. Inserting or moving a field
     * in only one of the two methods shifts every later read.
     */
    public Music(Parcel in) {
        songId = in.readString();
        songName = in.readString();
        songExtraId = in.readString();
        duration = in.readInt();
        singerId = in.readString();
        singerName = in.readString();
        singerImg = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        albumImg = in.readString();
        albumImgMini = in.readString();
        albumImgSmall = in.readString();
        albumImgMedium = in.readString();
        albumImgLarge = in.readString();
        playableCode = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        isVipSong = in.readByte() != 0;
        tryPlayable = in.readByte() != 0;
        mvId = in.readString();
        fromSource = in.readString();
        fromSourceId = in.readString();
    }


    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no file descriptors; all fields are strings and
        // primitives.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(songExtraId);
        dest.writeInt(duration);
        dest.writeString(singerId);
        dest.writeString(singerName);
        dest.writeString(singerImg);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(albumImg);
        dest.writeString(albumImgMini);
        dest.writeString(albumImgSmall);
        dest.writeString(albumImgMedium);
        dest.writeString(albumImgLarge);
        dest.writeInt(playableCode);
        dest.writeByte((byte) (isVipSong ? 1 : 0));
        dest.writeByte((byte) (tryPlayable ? 1 : 0));
        dest.writeString(mvId);
        dest.writeString(fromSource);
        dest.writeString(fromSourceId);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel a Music;
     * createFromParcel hands the Parcel to the reading constructor.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new Music[size];
        }
    };
}
