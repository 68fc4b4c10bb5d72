package cn.zenrevik.autosdk;

/**
 * What UrlBuilder needs to ask for a tag list.
 */
public interface TagRequest {
    LibraryType getType();

    String getDigest();

    long getId();
}
