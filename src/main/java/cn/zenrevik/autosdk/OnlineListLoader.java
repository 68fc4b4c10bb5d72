/*
 * Builds paged online-library requests for categories, rankings and song-list details, runs each
 * one on a thread pool, and hands the parsed result to whichever listener is registered. Each
 * public load method fills in a ListRequest and passes it to startRequest. startRequest stores
 * that request as the current one, picks a URL by request type using page and pageSize, and
 * submits a RequestTask. The callback parses the response. Several sections go to the list
 * listener, a music section becomes Music objects for the song listener, and any other first
 * section goes to the single-section listener. Successes are posted through the loader's handler.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.autosdk.api.OnGetBaseOnlineListListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListener;
import cn.zenrevik.autosdk.api.OnGetSongListListener;
import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.utils.ThreadPool;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OnlineListLoader {
	/**
	 * Holds the most recent request only. Callbacks read its name when they run, so if a newer
	 * load starts before an older one finishes, the older callback reports the newer name.
	 */
	private ListRequest request;
	/**
	 * Starts at 1 and is multiplied by pageSize for the offset, so the first request asks from
	 * offset 30 with the default size.
	 */
	private int page = 1;
	private int pageSize = 30;

	OnGetSongListListener songListListener = null;
	OnGetBaseOnlineListener baseOnlineListener = null;
	OnGetBaseOnlineListListener baseOnlineListListener = null;

	/**
	 * Created with the loader, so it is bound to the looper of the constructing thread, and
	 * success callbacks are posted to that thread.
	 */
	private Handler handler = new Handler();

	public final void setBaseOnlineListener(OnGetBaseOnlineListener listener) {
		this.baseOnlineListener = listener;
	}

	public final void setSongListListener(OnGetSongListListener listener) {
		this.songListListener = listener;
	}

	public final void setBaseOnlineListListener(OnGetBaseOnlineListListener listener) {
		this.baseOnlineListListener = listener;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void loadMainCategories() {
		ListRequest request = ListRequest.create(0L, "", LibraryType.LIBRARY_MAIN);
		request.setSourcePath("车载sdk->分类");
		request.setName("分类");
		startRequest(request);
	}

	public final void loadCategory(BaseQukuItem item) {
		// Only category_songlist items are accepted and cast to ListItem. Any other type is logged
		// and ignored, and no listener is told.
		if ("category_songlist".equals(item.getQukuItemType())) {
			ListItem listItem = (ListItem) item;
			ListRequest request = ListRequest.create(listItem.getId(), listItem.getDigest(), LibraryType.TAG_LIST);
			request.setSourcePath("车载sdk->分类->" + listItem.getFatherName());
			request.setName(listItem.getName());
			startRequest(request);
		} else {
			Log.d("showCategoryList", "该BaseQukuItem不属于该方法，属于：" + item.getQukuItemType());
		}
	}

	public final void loadRankings() {
		ListRequest request = ListRequest.create(2L, "5", LibraryType.LIBRARY_SUBLIST);
		request.setSourcePath("车载sdk->排行");
		request.setName("排行");
		startRequest(request);
	}

	public final void loadSongListDetail(BaseQukuItem item) {
		ListItem listItem;
		if ("Songlist".equals(item.getQukuItemType())) {
			listItem = (ListItem) item;
		} else {
			if (!"Billboard".equals(item.getQukuItemType())) {
				Log.d("showCategoryList", "该BaseQukuItem不属于该方法，属于：" + item.getQukuItemType());
				return;
			}

			BillboardItem billboard = (BillboardItem) item;
			listItem = billboard;
			// A billboard with missing or empty tabs is logged and dropped without notifying any
			// listener.
			if (billboard == null || billboard.getTabs() == null || billboard.getTabs().isEmpty()) {
				Log.d("showCategoryList", "获取歌单为空");
				return;
			}

			// a billboard is loaded through its first tab
			billboard.setId(((TabItem) billboard.getTabs().get(0)).getId());
		}

		ListRequest detailRequest = ListRequest.create(listItem.getId(), listItem.getDigest(), LibraryType.LIBRARY_SUBLIST);
		String fatherName = listItem.getFatherName();
		String name = listItem.getName();
		detailRequest.setName(name);
		detailRequest.setSourcePath(
				"车载sdk->歌单详情->" + (TextUtils.isEmpty(listItem.getFatherName()) ? name : fatherName));
		detailRequest.setDescript(listItem.getDescript());
		detailRequest.setImageUrl(listItem.getImageUrl());
		detailRequest.setQukuItemType(listItem.getQukuItemType());
		startRequest(detailRequest);
	}

	private void startRequest(ListRequest newRequest) {
		this.request = newRequest;
		int currentPage = this.page;
		int size = this.pageSize;
		String url;
		String digest;
		switch (newRequest.getType()) {
			case LIBRARY_MAIN:
				url = UrlBuilder.buildTagUrl(newRequest);
				break;
			case RECOMMEND:
			case MUSIC_LIBRARY:
			case LIBRARY_SUBLIST:
			case LIBRARY_ARTIST_MUSIC_LIST:
				long id = newRequest.getId();
				digest = newRequest.getDigest();
				String itemType = newRequest.getQukuItemType();
				// The offset is page times size. For example, page 2 with size 30 gives offset 60
				// and size 30.
				url = UrlBuilder.buildLibraryUrl(newRequest.getType(), id, currentPage * size, size, itemType, digest);
				break;
			case TAG_LIST:
				url = UrlBuilder.buildTagPageUrl(newRequest, currentPage * size, size);
				break;
			default:
				url = null;
		}

		OnlineRequester.RequestTask task = new OnlineRequester.RequestTask(url, this.request, new ResultCallback() {
			@Override
			public final void onResult(int resultType, String data) {
				switch (resultType) {
					case 1:
						try {
							OnlineRootInfo rootInfo = OnlineParser.parse(data);
							// Only more than one section takes this path. A single section falls
							// through to the first-section handling below.
							if (rootInfo.getSections() != null && rootInfo.getSections().size() > 1) {
								// several sections: each non-empty one gets a name and a label, falling back on its type
								final ArrayList sections = new ArrayList();
								Iterator sectionIterator = rootInfo.getSections().iterator();

								while (sectionIterator.hasNext()) {
									BaseOnlineSection section = (BaseOnlineSection) sectionIterator.next();
									if (section.getOnlineInfoSize() > 0) {
										String name = section.getName();
										String label = section.getLabel();
										String type = section.getType();
										boolean nameEmpty = TextUtils.isEmpty(name);
										boolean labelEmpty = TextUtils.isEmpty(label);
										// Each empty field borrows the other, or the type when
										// both are empty. For example, name "" and label "Hot"
										// give name "Hot". If both are empty, both become the
										// type.
										if (labelEmpty) {
											if (nameEmpty) {
												name = type;
											}

											section.setLabel(name);
										}

										if (nameEmpty) {
											if (labelEmpty) {
												label = type;
											}

											section.setName(label);
										}

										sections.add(section);
									}
								}

								// With no list listener the filtered sections are dropped. Either
								// way this path returns before page is advanced.
								if (OnlineListLoader.this.baseOnlineListListener != null
										&& OnlineListLoader.this.handler != null) {
									OnlineListLoader.this.handler.post(
											new Runnable(
											) {
												@Override
												public final void run() {
													OnlineListLoader.this.baseOnlineListListener.onSuccess(OnlineListLoader.this.request.getName(), sections);
												}
											}
									);
								}
								return;
							}

							if (rootInfo != null && !rootInfo.isEmpty()) {
								// If the first section has no label, every section is labelled
								// with the current request's name, whether or not the others
								// already had labels.
								if (rootInfo.getSections().size() > 0 && TextUtils
										.isEmpty(((BaseOnlineSection) rootInfo.getSections().get(0)).getLabel())) {
									Iterator labelIterator = rootInfo.getSections().iterator();

									while (labelIterator.hasNext()) {
										((BaseOnlineSection) labelIterator.next()).setLabel(OnlineListLoader.this.request.getName());
									}
								}
							}

							if (rootInfo != null) {
								final BaseOnlineSection section = rootInfo.getFirstSection();
								// A music first section goes to the song listener, and a default
								// label is set when it has none. Any other type goes to the
								// single-section listener.
								if ("music".equals(section.getType())) {
									if (TextUtils.isEmpty(section.getLabel())) {
										section.setLabel("分类歌曲");
									}

									if (OnlineListLoader.this.songListListener != null) {
										List<BaseQukuItem> onlineInfos = section.getOnlineInfos();
										final ArrayList songs = new ArrayList();
										Iterator itemIterator = onlineInfos.iterator();

										while (itemIterator.hasNext()) {
											BaseQukuItem onlineItem = (BaseQukuItem) itemIterator.next();
											// Only items typed music are converted, and each Music
											// has its tag and source cleared. Other items in the
											// section are skipped.
											if ("music".equals(onlineItem.getQukuItemType())) {
												Music music = ((MusicItem) onlineItem).toMusic();
												music.tag = "";
												music.source = "";
												songs.add(music);
											}
										}

										// The songs list is built before this handler check, so
										// with no handler it is discarded.
										if (OnlineListLoader.this.handler != null) {
											OnlineListLoader.this.handler.post(
													new Runnable(
													) {
														@Override
														public final void run() {
															OnlineListLoader.this.songListListener.onSuccess(songs);
														}
													}
											);
										}
									}
								} else if (OnlineListLoader.this.baseOnlineListener != null && OnlineListLoader.this.handler != null) {
									OnlineListLoader.this.handler.post(
											new Runnable(
											) {
												@Override
												public final void run() {
													OnlineListLoader.this.baseOnlineListener.onSuccess(section);
												}
											}
									);
								}
							}

							// Advances the page only after a single-section parse. The next load
							// of any kind then requests the following page unless setPage resets
							// it.
							OnlineListLoader.this.page++;
						} catch (Exception e) {
							e.printStackTrace();
							this.notifyError("错误");
						}

						return;
					// Codes 2, 3 and 4 each map to their own message: empty data, server error and
					// no network. Any other code besides 1 gives the generic error.
					case 2:
						this.notifyError("数据返回为空");
						return;
					case 3:
						this.notifyError("服务器错误");
						return;
					case 4:
						this.notifyError("没有网络");
						return;
					default:
						this.notifyError("错误");
				}
			}

			// Notifies only the first listener set, checked in the order single-section, list,
			// song. It calls that listener directly on the thread running the callback rather than
			// posting through the handler.
			private void notifyError(String message) {
				if (OnlineListLoader.this.baseOnlineListener != null) {
					OnlineListLoader.this.baseOnlineListener.onError(message);
				} else if (OnlineListLoader.this.baseOnlineListListener != null) {
					OnlineListLoader.this.baseOnlineListListener.onError(message);
				} else if (OnlineListLoader.this.songListListener != null) {
					OnlineListLoader.this.songListListener.onError(message);
				}

			}
		}, handler);
		// The request runs off the calling thread, so a load method returns before any listener is
		// called.
		ThreadPool.execute(task);
	}
}
