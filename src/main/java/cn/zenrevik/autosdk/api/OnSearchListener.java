package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * songs may hold null items for entries without a valid rid; timeout is true when the last request
 * took too long or the network failed.
 */
public interface OnSearchListener {
    void searchFinshed(SearchStatus status, boolean isFirstPage, List<Music> songs, boolean timeout);
}
