package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.utils.DataUtils;
import cn.zenrevik.autosdk.utils.DirUtils;
import cn.zenrevik.autosdk.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * File cache of downloaded pictures and lyrics, one file per category and key. Each file starts
 * with the time it expires.
 */
public final class CacheManager {
    private static final int CACHE_DIR = 16;
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Keeps data for amount units of time; a later write under the same key replaces it.
     */
    public final void write(String category, TimeUnit unit, int amount, String key, byte[] data) {
        File file = cacheFile(category, key);
        if (file == null || data == null) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(System.currentTimeMillis() + unit.toMillis(amount));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void write(String category, TimeUnit unit, int amount, String key, String text) {
        if (text != null) {
            write(category, unit, amount, key, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Null when nothing is kept under the key or it has expired; an expired file is removed.
     */
    public final byte[] read(String category, String key) {
        File file = cacheFile(category, key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readLong() >= System.currentTimeMillis()) {
                return StreamUtils.readAll(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        file.delete();
        return null;
    }

    private static File cacheFile(String category, String key) {
        String dir = DirUtils.getDir(CACHE_DIR);
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(key)) {
            return null;
        }
        File folder = new File(dir, category);
        folder.mkdirs();
        return new File(folder, DataUtils.encode(key));
    }
}
