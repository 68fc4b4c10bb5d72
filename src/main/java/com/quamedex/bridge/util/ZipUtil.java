/*
 * Unpacks text carried as Base64 of GZIP: decode, inflate, then read the bytes as UTF-8.
 */
package com.quamedex.bridge.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * The text that the Bluetooth app packed: Base64 of the GZIP of its UTF-8 bytes.
     */
    public static String uncompress(String str) throws IOException {
        byte[] zipped;
        try {
            zipped = Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Bad Base64 is rethrown as IOException so callers catch a single exception type for
            // every bad input.
            throw new IOException("not Base64", e);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read gives -1 at end of stream; corrupt GZIP data throws IOException here or on
            // opening.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
