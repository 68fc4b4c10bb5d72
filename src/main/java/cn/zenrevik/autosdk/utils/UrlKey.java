package cn.zenrevik.autosdk.utils;

/**
 * Host URLs of KuWo's online services. The SDK hides them and their values are not in this tree,
 * so each key answers a placeholder in their stead; requests to it fail like a missing network.
 */
public enum UrlKey {
    SONGLIST_TAG_URL,
    HOST_URL_SUB_LIST,
    HOST_URL_N,
    HOST_URL_SEARCH;

    public String getUrl() {
        return name() + "_PLACEHOLDER";
    }
}
