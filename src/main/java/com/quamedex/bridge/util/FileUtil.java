package com.quamedex.bridge.util;

import android.os.Environment;

import java.io.File;

public final class FileUtil {

    /**
     * The external storage root, ending in a separator.
     */
    public static final String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    private FileUtil() {
    }
}
