/*
 * Starts online searches on a background pool and keeps at most one current task. Each search call
 * flags the previous task as cancelled and resets the page to 0. It then builds a new SearchTask,
 * attaches the main-looper handler and the listener, and passes the task to ThreadPool.execute.
 * The task posts its result through that handler, so the listener runs on the main thread.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.utils.ThreadPool;

/**
 * 搜索控制类，将耗时的搜索任务交给线程池执行，并通过主线程Handler回调结果
 */
public final class SearchController implements OnlineSearch {
	/**
	 * 当前搜索任务
	 */
	private volatile SearchTask currentTask = null;
	
	/**
	 * 当前页码
	 */
	private int pageIndex = 0;
	
	/**
	 * 处理消息的Handler
	 */
	private Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());
	
	/**
	 * SearchTask posts Runnables to this handler, and a Handler runs posted Runnables itself, so
	 * handleMessage plays no part in delivering results.
	 */
	private static final class MainThreadHandler extends Handler {
		public MainThreadHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
	}
	
	/**
	 * 按照指定模式进行在线搜索
	 * @param songName 歌名
	 * @param albumName 专辑名
	 * @param artistName 歌手名
	 * @param lrcKeyword 歌词
	 * @param themeKeyword 主题
	 * @param mode 在线搜索模式
	 * @param listener 搜索完成监听器的实现
	 */
	@Override
	public final void search(String songName, String artistName, String albumName, 
			String lrcKeyword, String themeKeyword, SearchMode mode, OnSearchListener listener) {
		pageIndex = 0;
		if (currentTask != null) {
			// The old task reads this flag only between its steps, so a request already under way
			// still finishes, but that task then returns without notifying.
			currentTask.cancelled = true;
			currentTask = null;
		}
		currentTask = new SearchTask(songName, artistName, albumName, lrcKeyword, themeKeyword, pageIndex, mode);
		// The callback must be set before execute, or the task may run with no handler and drop
		// its result.
		currentTask.setCallback(mainHandler, listener);
		int priority = ThreadPool.ThreadPriority.NET;
		ThreadPool.execute(currentTask);
	}
	
	/**
	 * 按照指定关键字进行搜索
	 * @param keyword 关键字
	 * @param listener 搜索完成监听器的实现
	 */
	@Override
	public final void search(String keyword, OnSearchListener listener) {
		pageIndex = 0;
		if (currentTask != null) {
			currentTask.cancelled = true;
			currentTask = null;
		}
		currentTask = new SearchTask(keyword, pageIndex, SearchMode.ALL);
		currentTask.setCallback(mainHandler, listener);
		int priority = ThreadPool.ThreadPriority.NET;
		ThreadPool.execute(currentTask);
	}
}
