package cn.zenrevik.autosdk.api;

/**
 * Which fields an online search uses: song, artist and album, the lyric, or the theme.
 */
public enum SearchMode {
    ALL, LRC, THEME
}
