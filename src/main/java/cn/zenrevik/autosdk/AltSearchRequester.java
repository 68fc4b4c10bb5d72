package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * Keyword search: one word for all fields, sent through the signed search URL. The reply has
 * SearchRequester's form.
 */
public final class AltSearchRequester {
    private final SearchMode mode;

    public AltSearchRequester(SearchMode mode) {
        this.mode = mode;
    }

    /**
     * Same contract as SearchRequester.searchSongs: reqStatus[0] is 1 only when the request
     * failed, and null comes back for a failure or no hits.
     */
    public final List<Music> search(String keyword, int page, int[] reqStatus) {
        reqStatus[0] = 0;
        String url = UrlBuilder.buildSearchUrl(keyword, mode, page);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.setTimeout(8000L);
        HttpResponse resp = client.get(url);
        if (resp == null || !resp.success || resp.data == null) {
            reqStatus[0] = 1;
            return null;
        }
        return SearchRequester.parseResults(resp.data);
    }
}
