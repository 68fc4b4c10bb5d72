package cn.zenrevik.autosdk;

/**
 * Kinds of online library lists; the value is the request's "type".
 */
public enum LibraryType {
    LIBRARY_MAIN("tag_main"),
    RECOMMEND("recommend"),
    MUSIC_LIBRARY("music_library"),
    LIBRARY_SUBLIST("sub_list"),
    LIBRARY_ARTIST_MUSIC_LIST("artist_music_list"),
    TAG_LIST("tag_list");

    private final String value;

    LibraryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
