/*
 * Keeps decoded bitmaps in a process-wide two-tier cache keyed by string: a byte-bounded LruCache
 * plus a synchronized map of soft references the garbage collector may clear. getInstance lazily
 * builds the single instance, sizing the LRU from the heap limit and API level, and all accessors
 * synchronize on the same static lock. Below API 12 no LRU is created, so put silently does
 * nothing and get returns null.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageCache {
	private final static String TAG = "ImageCache";

	/**
	 * Read without the lock on the fast path of getInstance, hence volatile.
	 */
	private static volatile ImageCache instance;
	private static final Object lock = new Object();
	private LruCache<String, BitmapDrawable> memoryCache;
	private final Map<String, SoftReference<BitmapDrawable>> softCache = Collections.synchronizedMap(new HashMap<String, SoftReference<BitmapDrawable>>());

	private ImageCache() {
	}

	@SuppressWarnings("deprecation")
	public static ImageCache getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					final ImageCache temp = new ImageCache();
					instance = temp;

					long maxMemory = Runtime.getRuntime().maxMemory();
					// An eighth of the heap limit in bytes, then clamped: with a 256 MiB heap on
					// API 11+, 32 MiB is capped to 24 MiB (12*1024*2048), and with a 64 MiB heap,
					// 8 MiB is raised to the 12 MiB floor below.
					int memoryCacheSize = Math.round(maxMemory / 8);
					if (isHoneycombOrLater()) {
						if (memoryCacheSize > 12 * 1024 * 2048) {
							memoryCacheSize = 12 * 1024 * 2048;
						}
					} else if (memoryCacheSize > 8 * 1024 * 2048) {
						memoryCacheSize = 8 * 1024 * 2048;
					}
					// Floors are 6 MiB below API 11 and 12 MiB from API 11, applied after the
					// caps.
					if (memoryCacheSize < 6 * 1024 * 1024 && !isHoneycombOrLater()) {
						memoryCacheSize = 6 * 1024 * 1024; // 适配3.0以下版本
					} else if (memoryCacheSize < 12 * 1024 * 1024 && isHoneycombOrLater()) {
						memoryCacheSize = 12 * 1024 * 1024; // 适配3.0及以上版本
					}
	                // Integer division, so the logged size is rounded down to whole MiB.
	                Log.d(TAG, "ImageCache [init] LruCache size is " + (memoryCacheSize / 1048576) + "M");

					if (isHoneycombMr1OrLater()) {
						temp.memoryCache = new LruCache<String, BitmapDrawable>(memoryCacheSize) {

							@Override
							protected final int sizeOf(String key, BitmapDrawable value) {
								final Bitmap bitmap = value.getBitmap();

								// BEGIN_INCLUDE(get_bitmap_size)
								final int bitmapSize;
								// v19
								if (Build.VERSION.SDK_INT >= 19) {
									bitmapSize = bitmap.getAllocationByteCount();
								} else if (isHoneycombMr1OrLater()) {
									bitmapSize = bitmap.getByteCount();
								} else {
									// Pre HC-MR1
									bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
								}

								// A zero-byte bitmap is counted as 1, so every entry uses some
								// capacity.
								return bitmapSize == 0 ? 1 : bitmapSize;
								// END_INCLUDE(get_bitmap_size)
							}
						};
					}
				}
			}

		}

		return instance;

	}

	public final void put(String data, BitmapDrawable value) {
		synchronized (lock) {
			if (!TextUtils.isEmpty(data) && value != null && memoryCache != null) {
				// An existing entry is kept rather than replaced; the lookup also marks it most
				// recently used.
				if (memoryCache.get(data) == null) {
					memoryCache.put(data, value);
				} else {
                    Log.d(TAG, "ImageCache [put] has in memory, not need put again");
				}
			}
		}
	}

	public final BitmapDrawable get(String data) {
		synchronized (lock) {
			if (!TextUtils.isEmpty(data) && memoryCache != null) {
				return memoryCache.get(data);
			}
		}
		return null;
	}

	public final void putSoftReference(String data, BitmapDrawable value) {
		synchronized (lock) {
			// The soft tier is only filled on API 11 and later.
			if (!TextUtils.isEmpty(data) && value != null && isHoneycombOrLater()) {
				// An existing key is overwritten only when its mapped value is null.
				if (softCache.containsKey(data)) {
					if (softCache.get(data) == null) {
						softCache.put(data, new SoftReference<BitmapDrawable>(value));
                        Log.d(TAG, "ImageCache [putSoftReference] has recycle, so put again:" + data);
					}
				} else {
					softCache.put(data, new SoftReference<BitmapDrawable>(value));
				}
			}
		}
	}

	protected final BitmapDrawable getSoftReference(String data) {
		synchronized (lock) {
			if (!TextUtils.isEmpty(data)) {
				if (softCache != null && softCache.containsKey(data)) {
					final SoftReference<BitmapDrawable> softReference = softCache.get(data);
					if (softReference != null) {
						// Returns null if the collector has already reclaimed the drawable.
						return softReference.get();
					} else {
						softCache.remove(data);
                        Log.d(TAG, "ImageCache [getSoftReference] has recycle, so remove:" + data);
					}
				}
			}
		}
		return null;
	}
	
	private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
	
	public static boolean isHoneycombMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
