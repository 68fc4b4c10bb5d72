package com.quamedex.bridge.speech;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quamedex.backend.BackendServer;
import com.quamedex.bridge.app.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The command word 上传日志: the app dumps logcat (the stand-in in stubs/bin, on surefire's PATH)
 * into its log folder and posts that folder, zipped, to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {

    @Test
    public void uploadLogWordPostsTheLogFolderWithTheLogcatDump() throws Exception {
        MockWebServer backend = BackendServer.start();
        HostApplication.awaitSpeechReady().speech.fireCommandWord("上传日志");
        // The app sleeps 5 s before it packs the folder: 30 s at most.
        RecordedRequest upload = null;
        for (long end = System.currentTimeMillis() + 30_000; upload == null && System.currentTimeMillis() < end; ) {
            RecordedRequest request = backend.takeRequest(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (request != null && "POST".equals(request.getMethod()) && request.getPath().startsWith("/voice/api/device/log/upload")) {
                upload = request;
            }
        }
        assertNotNull("no log upload reached the backend", upload);
        // The dump is Android's log so far, which holds the registration of this very word.
        String logcat = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.getBody().snapshot().toByteArray()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if ("logcat.bin".equals(entry.getName())) {
                    logcat = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertNotNull("no logcat.bin in the zip", logcat);
        assertTrue(logcat.contains("上传日志"));
    }
}
