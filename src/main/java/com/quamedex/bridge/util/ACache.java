package com.quamedex.bridge.util;

import android.content.Context;

import com.quamedex.bases.utils.DFLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A cache of serializable objects in files under the app's cache folder, one file per key, so a
 * value outlives the process.
 */
public class ACache {

    private static final String TAG = "ACache";

    private final File mCacheDir;

    private ACache(File cacheDir) {
        cacheDir.mkdirs();
        mCacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), TAG));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            DFLog.e(TAG, e, "put %s", key);
        }
    }

    /**
     * Null when nothing is stored under key or the stored object cannot be read back.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            DFLog.e(TAG, e, "getAsObject %s", key);
            return null;
        }
    }

    private File file(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
