package cn.zenrevik.autosdk.utils;

import android.os.Environment;

import java.io.File;

public final class DirUtils {
    /**
     * The SDK's folder of the given kind on external storage, made when missing and ending with
     * "/"; "" when it cannot be made.
     */
    public static String getDir(int kind) {
        File dir = new File(Environment.getExternalStorageDirectory(), "KwCarSdk/" + kind);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        return dir.getPath() + "/";
    }
}
