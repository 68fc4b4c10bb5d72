// Stand-in for ReLinker, which loads Android native libraries; none of them load on this JVM.
package com.getkeepsafe.relinker;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for ReLinker (com.getkeepsafe.relinker), which loads an Android native library from
 * the app's native library folder. None of the app's libraries exist on this machine: a library
 * that is there is loaded, a missing one is only reported to the logger.
 */
public class ReLinker {

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    private ReLinker(Logger logger) {
        this.logger = logger;
    }

    public static ReLinker log(Logger logger) {
        return new ReLinker(logger);
    }

    public void loadLibrary(Context context, String library) {
        File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(library));
        if (file.isFile()) {
            System.load(file.getAbsolutePath());
            logger.log(library + " was loaded from " + file);
        } else {
            logger.log(file + " does not exist, " + library + " is not loaded");
        }
    }
}
