/*
 * Runs one search on a worker thread. run checks that the fields the mode needs are present,
 * doSearch makes up to three requests, and notifyListener posts the outcome through the handler
 * given to setCallback. The keyword constructor selects simple mode, which passes only the keyword
 * and page to AltSearchRequester; the other constructor searches by fields through
 * SearchRequester. The public cancelled flag is checked between steps, and once it is set the task
 * posts nothing further.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.api.SearchStatus;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * 定义搜索任务
 */
public final class SearchTask implements Runnable {
	/**
	 * 执行结果回调Handler
	 */
	private Handler handler;
	
	/**
	 * 定义当前任务是否已经被取消
	 */
	public volatile boolean cancelled = false;
	
	/**
	 * 搜索关键字
	 */
	private String keyword = null;
	
	/**
	 * 指定搜索的起始页
	 */
	private int firstPage = 0;
	
	/**
	 * 搜索完成回调
	 */
	private OnSearchListener listener = null;
	
	/**
	 * 搜索模式，默认为所有搜索
	 */
	private SearchMode mode = SearchMode.ALL;
	
	/**
	 * 歌名关键字，默认为空
	 */
	private String songName = "";
	
	/**
	 * 歌手名关键字，默认为空
	 */
	private String artistName = "";
	
	/**
	 * 专辑名关键字，默认为空
	 */
	private String albumName = "";
	
	/**
	 * 歌词关键字，默认为空
	 */
	private String lrcKeyword = "";
	
	/**
	 * 主题关键字，默认为空
	 */
	private String themeKeyword = "";
	
	/**
	 * 是否为简单搜索，否则为高级搜索
	 */
	private boolean simpleMode = false;
	
	/**
	 * 设置执行结果回调
	 * @param handler 执行结果回调Handler
	 * @param listener 执行结果回调
	 */
	public final void setCallback(Handler handler, OnSearchListener listener) {
		// Call this before the task runs; with no handler, every notification is dropped.
		this.handler = handler;
		this.listener = listener;
	}
	
	/**
	 * 根据简单模式构造一个搜索任务
	 * @param keyword 关键字
	 * @param firstPage 指定起始页
	 * @param mode 指定搜索模式
	 */
	public SearchTask(String keyword, int firstPage, SearchMode mode) {
		super();
		simpleMode = true;
		this.mode = mode;
		this.keyword = keyword;
		this.firstPage = firstPage;
	}
	
	/**
	 * 根据高级模式构造一个搜索任务
	 * @param songName 歌名
	 * @param artistName 歌手名
	 * @param albumName 专辑名
	 * @param lrcKeyword 歌词
	 * @param themeKeyword 主题
	 * @param firstPage 指定起始页
	 * @param mode 指定搜索模式
	 */
	public SearchTask(String songName, String artistName, String albumName, 
			String lrcKeyword, String themeKeyword, int firstPage, SearchMode mode)  {
		super();
		this.mode = mode;
		this.songName = songName;
		this.albumName = albumName;
		this.artistName = artistName;
		this.lrcKeyword = lrcKeyword;
		this.themeKeyword = themeKeyword;
		this.firstPage = firstPage;
	}
	
	@Override
	public final void run() {
		if (simpleMode) {
			// An empty keyword fails at once with timeout false; isFirstPage is true only when
			// firstPage is 0.
			if (!cancelled && TextUtils.isEmpty(keyword)) {
				if (listener != null)
					notifyListener(SearchStatus.FAILED, (firstPage == 0), null, false);
				return;
			}
				
			if (!cancelled) 
				doSearch();
			return;
		}
		
		if (!cancelled) {
			// ALL needs at least one of song, artist or album name, while LRC and THEME each need
			// their own keyword. Any other mode skips the check and goes straight to doSearch.
			switch (mode) {
			case ALL:
				if (TextUtils.isEmpty(songName) && TextUtils.isEmpty(artistName) && 
						TextUtils.isEmpty(albumName)) {
					if (listener != null)
						notifyListener(SearchStatus.FAILED, (firstPage == 0), null, false);
					return;
				}
				break;
	
			case LRC:
				if (TextUtils.isEmpty(lrcKeyword)) {
					if (listener != null)
						notifyListener(SearchStatus.FAILED, (firstPage == 0), null, false);
					return;
				}
				break;
	
			case THEME:
				if (TextUtils.isEmpty(themeKeyword)) {
					if (listener != null)
						notifyListener(SearchStatus.FAILED, (firstPage == 0), null, false);
					return;
				}
				break;
			}
		}
		
		if (!cancelled) 
			doSearch();
	}
	
	/**
	 * 执行具体查询操作
	 */
	private void doSearch() {
		SearchRequester req = new SearchRequester(mode);
		AltSearchRequester req1 = new AltSearchRequester(mode);
		if (cancelled)
			return;

		// Milliseconds, compared with wall-clock time around each request; for example, a 9000 ms
		// attempt sets timeout.
		final int threshold = 8000;
		boolean timeout = false;
		int retryCount = 3;
		
		List<Music> result = null;
		int[] reqStatus = new int[1];
		reqStatus[0] = 0;
		
		long startTime, endTime;
		// retryCount-- tests the old value, so 3, 2 and 1 each allow an attempt and 0 ends the
		// loop: at most three requests, and fewer once a non-null list arrives.
		while (result == null && retryCount-- != 0) {
			startTime = System.currentTimeMillis();
			result = simpleMode ? req1.search(keyword, firstPage, reqStatus) : req.searchSongs(songName, 
					artistName, albumName, lrcKeyword, themeKeyword, firstPage, reqStatus);
			endTime = System.currentTimeMillis();
			// 只记录最后一次请求是否超时
			timeout = (endTime - startTime) > threshold;
			if (cancelled)
				return;
		}
		
		if (!cancelled) {
			if (result == null) {
				// In field mode, searchSongs resets reqStatus[0] on each call, so this reflects
				// the last attempt; a network failure is reported with timeout true whatever the
				// elapsed time.
				if (reqStatus[0] == 1) {// 联网失败
					if (listener != null)
						notifyListener(SearchStatus.FAILED, firstPage == 0, null, true);
				} else {
					if (listener != null)
						notifyListener(SearchStatus.FAILED, (firstPage == 0), null, timeout);
				}
			} else {
				if (listener != null)
					notifyListener(SearchStatus.SUCCESS, (firstPage == 0), result, false);
			}
		}
	}
	
	/**
	 * 通知搜索完成
	 * @param status 搜索状态
	 * @param isFirstPage 是否是第一页
	 * @param songs 搜索结果
	 * @param timeout 是否超时
	 */
	private void notifyListener(final SearchStatus status, final boolean isFirstPage, 
			final List<Music> songs, final boolean timeout) {
		if (handler != null) {
			// The listener runs on the handler's thread, which is the main thread when
			// SearchController creates the task.
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.searchFinshed(status, isFirstPage, songs, timeout);
				}
			});
		}
	}
}
