/*
 * Holds the slots of a music search request as plain strings, built either from a JSON object or
 * read back from a Parcel. The JSON constructor copies each known key into its field and also
 * keeps the whole object's text in jsonStr. The Parcel constructor restores all fields, jsonStr
 * included, in a fixed order. Getters and setters read and write single fields without touching
 * jsonStr, and toString prints every field for logging.
 */
package com.quavador.integrate.contract.business.media;

import android.os.Parcel;

import com.quavador.lyra.ailog.AILog;

import org.json.JSONObject;

public class MusicSearchKey {
    /**
     * Log tag passed to AILog when the JSON constructor runs.
     */
    private static final String TAG = "MusicSearchKey";

    /**
     * 版本
     */
    private String version;
    /**
     * 播放列表
     */
    private String playList;
    /**
     * 操作
     */
    private String operation;
    /**
     * 对象
     */
    private String object;
    /**
     * 音乐风格
     */
    private String musicStyle;
    /**
     * 歌曲结构
     */
    private String songStructure;
    /**
     * 歌曲名称
     */
    private String songName;
    /**
     * 歌曲序号
     */
    private String songNum;
    /**
     * 歌手名称
     */
    private String singerName;
    /**
     * 歌手性别
     */
    private String singerSex;
    /**
     * 音乐节奏
     */
    private String pace;
    /**
     * 进度
     */
    private String progress;
    /**
     * 乐器
     */
    private String instrument;
    /**
     * 年份
     */
    private String years;
    /**
     * 排行榜
     */
    private String board;
    /**
     * 日期
     */
    private String date;
    /**
     * 时长
     */
    private String duration;
    /**
     * 年代
     */
    private String age;
    /**
     * 人群
     */
    private String crowd;
    /**
     * 场景
     */
    private String musicScene;
    /**
     * 音乐类型
     */
    private String musicType;
    /**
     * 音乐来源
     */
    private String musicSource;
    /**
     * 音乐应用名称
     */
    private String musicAppName;
    /**
     * 语种
     */
    private String language;
    /**
     * 重复次数
     */
    private String repeatTimes;
    /**
     * 主题
     */
    private String theme;
    /**
     * 主题曲类型
     */
    private String themeSongType;
    /**
     * 专辑
     */
    private String album;
    /**
     * 未知的词
     */
    private String unknownWord;

    /**
     * Full text of the JSON object this key was built from, including any keys that have no field
     * of their own. It is null when the object was built by the no-arg constructor, from a null
     * JSON object, or from a Parcel that carries null in that slot.
     */
    private String jsonStr;

    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public MusicSearchKey() {
    }

    /**
     * Logs before the null check, so a null argument is logged too and yields an instance whose
     * fields, jsonStr included, all stay null.
     */
    public MusicSearchKey(JSONObject object) {
        AILog.i(TAG, "MusicSearchKey create");
        if (object == null) {
            return;
        }
        // optString gives an empty string for a missing key, so after this constructor an absent
        // field is "" rather than null. Code that tests for absence must therefore check for empty
        // as well as null.
        this.version = object.optString("version");
        this.playList = object.optString("playList");
        this.operation = object.optString("operation");
        // The parameter is also named object and shadows the field here, so this.object is the
        // field and the bare name is the JSONObject being read.
        this.object = object.optString("object");
        this.musicStyle = object.optString("musicStyle");
        this.songStructure = object.optString("songStructure");
        this.songName = object.optString("songName");
        this.songNum = object.optString("songNum");
        this.singerName = object.optString("singerName");
        this.singerSex = object.optString("singerSex");
        this.pace = object.optString("pace");
        this.progress = object.optString("progress");
        this.instrument = object.optString("instrument");
        this.years = object.optString("years");
        this.board = object.optString("board");
        this.date = object.optString("date");
        this.duration = object.optString("duration");
        this.age = object.optString("age");
        this.crowd = object.optString("crowd");
        this.musicScene = object.optString("musicScene");
        this.musicType = object.optString("musicType");
        this.musicSource = object.optString("musicSource");
        this.musicAppName = object.optString("musicAppName");
        this.language = object.optString("language");
        this.repeatTimes = object.optString("repeatTimes");
        this.theme = object.optString("theme");
        this.themeSongType = object.optString("themeSongType");
        this.album = object.optString("album");
        this.unknownWord = object.optString("unknownWord");
        // Taken last, from the same object, so jsonStr reflects the input exactly; later setter
        // calls do not update it.
        this.jsonStr = object.toString();
    }

    /**
     * Reads 30 strings in field declaration order, ending with jsonStr. Whatever wrote the parcel
     * must use the same order and count, or every later field is shifted by one. Unlike the JSON
     * constructor, a slot written as null stays null here.
     */
    protected MusicSearchKey(Parcel in) {
        version = in.readString();
        playList = in.readString();
        operation = in.readString();
        // No parameter is named object in this constructor, so the plain name refers to the field.
        object = in.readString();
        musicStyle = in.readString();
        songStructure = in.readString();
        songName = in.readString();
        songNum = in.readString();
        singerName = in.readString();
        singerSex = in.readString();
        pace = in.readString();
        progress = in.readString();
        instrument = in.readString();
        years = in.readString();
        board = in.readString();
        date = in.readString();
        duration = in.readString();
        age = in.readString();
        crowd = in.readString();
        musicScene = in.readString();
        musicType = in.readString();
        musicSource = in.readString();
        musicAppName = in.readString();
        language = in.readString();
        repeatTimes = in.readString();
        theme = in.readString();
        themeSongType = in.readString();
        album = in.readString();
        unknownWord = in.readString();
        // jsonStr is read last, after unknownWord, matching its place after all the search fields.
        jsonStr = in.readString();
    }

    /**
     * Getters return the stored value as is, which may be null or empty depending on which
     * constructor built the object and which setters have run since.
     */
    public String getVersion() {
        return version;
    }

    public String getPlayList() {
        return playList;
    }

    public String getOperation() {
        return operation;
    }

    public String getObject() {
        return object;
    }

    public String getMusicStyle() {
        return musicStyle;
    }

    public String getSongStructure() {
        return songStructure;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongNum() {
        return songNum;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSingerSex() {
        return singerSex;
    }

    public String getPace() {
        return pace;
    }

    public String getProgress() {
        return progress;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getYears() {
        return years;
    }

    public String getBoard() {
        return board;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getAge() {
        return age;
    }

    public String getCrowd() {
        return crowd;
    }

    public String getMusicScene() {
        return musicScene;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getMusicSource() {
        return musicSource;
    }

    public String getMusicAppName() {
        return musicAppName;
    }

    public String getLanguage() {
        return language;
    }

    public String getRepeatTimes() {
        return repeatTimes;
    }

    public String getTheme() {
        return theme;
    }

    public String getThemeSongType() {
        return themeSongType;
    }

    public String getAlbum() {
        return album;
    }

    public String getUnknownWord() {
        return unknownWord;
    }

    /**
     * Returns the text captured at construction or by setJsonStr. It can disagree with the
     * individual fields once any setter has been called.
     */
    public String getJsonStr() {
        return jsonStr;
    }

    /**
     * Each setter replaces one field only and none of them rewrites jsonStr. A caller that edits
     * fields and then forwards getJsonStr therefore sends the original values.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setPlayList(String playList) {
        this.playList = playList;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setMusicStyle(String musicStyle) {
        this.musicStyle = musicStyle;
    }

    public void setSongStructure(String songStructure) {
        this.songStructure = songStructure;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongNum(String songNum) {
        this.songNum = songNum;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSingerSex(String singerSex) {
        this.singerSex = singerSex;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public void setMusicScene(String musicScene) {
        this.musicScene = musicScene;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setMusicSource(String musicSource) {
        this.musicSource = musicSource;
    }

    public void setMusicAppName(String musicAppName) {
        this.musicAppName = musicAppName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRepeatTimes(String repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThemeSongType(String themeSongType) {
        this.themeSongType = themeSongType;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setUnknownWord(String unknownWord) {
        this.unknownWord = unknownWord;
    }

    /**
     * Overwrites the stored text without parsing it, so the individual fields keep their current
     * values.
     */
    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with jsonStr last, so an object built from JSON
        // shows its values twice: once per field and once inside jsonStr. A null field prints as
        // null inside the quotes, and an empty one prints as ''.
        return "MusicSearchKey{" +
                "version='" + version + '\'' +
                ", playList='" + playList + '\'' +
                ", operation='" + operation + '\'' +
                ", object='" + object + '\'' +
                ", musicStyle='" + musicStyle + '\'' +
                ", songStructure='" + songStructure + '\'' +
                ", songName='" + songName + '\'' +
                ", songNum='" + songNum + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerSex='" + singerSex + '\'' +
                ", pace='" + pace + '\'' +
                ", progress='" + progress + '\'' +
                ", instrument='" + instrument + '\'' +
                ", years='" + years + '\'' +
                ", board='" + board + '\'' +
                ", date='" + date + '\'' +
                ", duration='" + duration + '\'' +
                ", age='" + age + '\'' +
                ", crowd='" + crowd + '\'' +
                ", musicScene='" + musicScene + '\'' +
                ", musicType='" + musicType + '\'' +
                ", musicSource='" + musicSource + '\'' +
                ", musicAppName='" + musicAppName + '\'' +
                ", language='" + language + '\'' +
                ", repeatTimes='" + repeatTimes + '\'' +
                ", theme='" + theme + '\'' +
                ", themeSongType='" + themeSongType + '\'' +
                ", album='" + album + '\'' +
                ", unknownWord='" + unknownWord + '\'' +
                ", jsonStr='" + jsonStr + '\'' +
                '}';
    }
}
