/*
 * Turns a byte buffer into a String by choosing a charset in three steps: a leading byte-order
 * mark from the static table wins and is stripped, otherwise a scan that finds well-formed
 * multi-byte UTF-8 sequences selects UTF-8, otherwise the caller's encoding or the platform's
 * file.encoding is used. decode records the charset it picked in the instance field
 * detectedEncoding.
 */
package cn.zenrevik.autosdk.utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class CharsetDetector {
    /**
     * BOM table keyed by Java charset name; UTF-8 is listed under two names, so HashMap iteration
     * order decides which of them a UTF-8 BOM reports.
     */
    protected static Map<String, byte[]> bomByEncoding = new HashMap<>();

    private static final byte[] utf8Bom = new byte[]{-17, -69, -65}; //EF,BB,BF
    private static final byte[] utf16BeBom = new byte[]{-2, -1};     //FE,FF
    private static final byte[] utf16LeBom = new byte[]{-1, -2};     //FF,FE

    static {
        bomByEncoding.put("UTF-8", utf8Bom);
        bomByEncoding.put("UTF8", utf8Bom);
        bomByEncoding.put("UTF-16BE", utf16BeBom);
        bomByEncoding.put("UTF-16LE", utf16LeBom);
    }

    private boolean bomDetected = false;
    private String detectedEncoding;

    /**
     * length counts bytes from index 0 and must not exceed bytes.length. With a BOM the text
     * starts after the mark: for the 5 bytes EF BB BF 'h' 'i', offset becomes 3 and length 2,
     * giving "hi".
     */
    public final String decode(byte[] bytes, int length, String encoding) throws UnsupportedEncodingException {
        int offset = 0;
        if (encoding == null) {
            encoding = System.getProperty("file.encoding");
        }
        detectedEncoding = null;
        for (Map.Entry<String, byte[]> entry : bomByEncoding.entrySet()) {
            byte[] bom = entry.getValue();
            if (startsWith(bytes, bom)) {
                detectedEncoding = entry.getKey();
                offset += bom.length;
                length -= bom.length;
                return new String(bytes, offset, length, detectedEncoding);
            }
        }
        if (isUtf8(bytes, length)) {
            detectedEncoding = "UTF-8";
            offset = 0;
            return new String(bytes, offset, length, "UTF-8");
        }
        return new String(bytes, offset, length, encoding);
    }

    /**
     * Returns true only when at least one byte with its top two bits set is seen and each such
     * byte is followed, within length, by the right number of 10xxxxxx bytes. Plain ASCII has no
     * such byte and returns false, so it falls through to the fallback encoding. Stray
     * continuation bytes are skipped rather than rejected.
     */
    private static boolean isUtf8(byte[] bytes, int length) {
        if (startsWith(bytes, utf8Bom)) {
            return true;
        }
        boolean found = false;
        for (int offset = 0; offset < length + 0; offset++) {
            byte b = bytes[offset];
            if ((b & 192) == 192) {
                // Count the leading 1 bits of the lead byte to get the sequence length
                int n = 2;
                // Scans from bit 5 downward. For 0xE4 (1110 0100), bit 5 is set so n becomes 3,
                // bit 4 is clear so the loop stops, and two continuation bytes are required.
                while (n < 8) {
                    int mask = 128 >> n;
                    if ((b & mask) == 0) {
                        break;
                    }
                    n++;
                }
                for (int m = 1; m < n; m++) {
                    if (offset + m >= length || (bytes[offset + m] & 192) != 128) {
                        return false;
                    }
                }
                found = true;
            }
        }
        return found;
    }

    /**
     * Returns false when source is shorter than match; an empty match always matches.
     */
    private static boolean startsWith(byte[] source, byte[] match) {
        for (int i = 0; i < match.length; i++) {
            int n = i + 0;
            if (n == source.length || source[n] != match[i]) {
                return false;
            }
        }
        return true;
    }
}
