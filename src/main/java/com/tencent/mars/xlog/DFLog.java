package com.tencent.mars.xlog;

import com.quamedex.bases.utils.ILog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The xlog side of the app's logging: lines go to the {@link ILog} that XLogUtils sets, and
 * {@link #uploadLogs} packs the log folder and hands it to the {@link ILogUpload}.
 */
public final class DFLog {

    private static final String TAG = "DFLog";

    private static volatile ILog sLogImpl;
    private static volatile ILogUpload sLogUploadImpl;

    private DFLog() {
    }

    public static void setLogImpl(ILog logImpl) {
        sLogImpl = logImpl;
    }

    public static void setLogUploadImpl(ILogUpload logUploadImpl) {
        sLogUploadImpl = logUploadImpl;
    }

    public static void d(String tag, String format, Object... obj) {
        ILog logImpl = sLogImpl;
        if (logImpl != null) {
            logImpl.d(tag, format, obj);
        } else {
            android.util.Log.d(tag, obj.length == 0 ? format : String.format(format, obj));
        }
    }

    public static void e(String tag, String msg) {
        ILog logImpl = sLogImpl;
        if (logImpl != null) {
            logImpl.e(tag, "%s", msg);
        } else {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Flushes the log, zips the files of dir into dir + ".zip" and uploads that file; the
     * uploader gets null when the folder cannot be packed.
     */
    public static void uploadLogs(String dir) {
        ILog logImpl = sLogImpl;
        if (logImpl != null) {
            logImpl.flush(true);
        }
        ILogUpload logUploadImpl = sLogUploadImpl;
        if (logUploadImpl != null) {
            logUploadImpl.upload(zip(new File(dir)));
        }
    }

    private static String zip(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            e(TAG, "no log folder " + dir);
            return null;
        }
        File zipFile = new File(dir.getPath() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                if (file.isFile()) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.closeEntry();
                }
            }
        } catch (IOException ex) {
            e(TAG, "zip " + dir + " failed: " + ex);
            return null;
        }
        return zipFile.getPath();
    }
}
