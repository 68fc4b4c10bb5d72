package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;

/**
 * Online song search; results reach the listener on the main thread.
 */
public interface OnlineSearch {
    void search(String keyword, OnSearchListener listener);

    void search(String songName, String artistName, String albumName, String lrcKeyword,
            String themeKeyword, SearchMode mode, OnSearchListener listener);
}
