/*
 * Parses the server's lyrics reply: a few text lines followed by a zlib-compressed body. The first
 * line gives the reply type, the second tells LRC from LRCX for content replies, one more line is
 * skipped, and the rest is inflated, read as UTF-8 and, for LRCX, decrypted with CryptUtils.
 * Results are left in the public fields, which parse resets first, so one instance can be reused
 * for each reply.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.http.util.EncodingUtils;

import cn.zenrevik.autosdk.SdkConstants.LyricsFormat;
import cn.zenrevik.autosdk.utils.CryptUtils;
import cn.zenrevik.autosdk.utils.StreamUtils;

/**
 * @ClassName: LyricsParser
 * @Description: 负责对服务器返回的歌词数据进行解析，分析出数据的真实格式（不能保证歌词格式就一定没错）
 *
 */
public final class LyricsParser
{
    /**
     * Numbered as SdkConstants.ResponseType: 1 list, 2 content, 3 none.
     */
    public int responseType;
    public LyricsFormat format;
    /**
     * The body after the header lines, before inflating.
     */
    public byte[] data;
    public String text;
    private List<Object> entries;
    private boolean parsed;

    LyricsParser() {
        this.reset();
    }

    private void reset() {
        this.parsed = false;
        // The default matches ResponseType.NONE.
        this.responseType = 3;
        this.format = LyricsFormat.LRC;
        this.data = null;
        this.text = null;
        this.entries = null;
    }

    public final boolean parse(final byte[] array) {
        this.reset();
        if (array == null) {
            return false;
        }
        final InputStream input = new ByteArrayInputStream(array);
        // Line endings are stripped before comparing against the fixed type markers.
        final String typeLine = StreamUtils.readLine(input).replace("\r\n", "");
        if (TextUtils.isEmpty(typeLine)) {
            return false;
        }
        // A list reply is recorded but counts as a failed parse, so the caller gets no lyrics.
        if (typeLine.equals("TP=list")) {
            this.responseType = 1;
            return false;
        }
        if (typeLine.equals("TP=content")) {
            this.responseType = 2;
            final String formatLine = StreamUtils.readLine(input).replace("\r\n", "");
            if (formatLine == null) {
                return false;
            }
            if (this.responseType == 2) {
                // lrcx=0 selects LRC and lrcx=1 selects LRCX; any other ending, or a line without
                // that prefix, rejects the reply.
                if (formatLine.startsWith("lrcx=")) {
                    if (formatLine.endsWith("0")) {
                        this.format = LyricsFormat.LRC;
                    }
                    else {
                        if (!formatLine.endsWith("1")) {
                            return false;
                        }
                        this.format = LyricsFormat.LRCX;
                    }
                    // One more header line is read and dropped, so readContent starts at the
                    // compressed body.
                    StreamUtils.readLine(input);
                    return this.readContent(input);
                }
                return false;
            }
            return true;
        }
        else {
            // A none reply is a successful parse that carries no content.
            if (typeLine.equals("TP=none")) {
                this.responseType = 3;
                return true;
            }
            return false;
        }
    }

    /**
     * Null on null input, on a corrupt stream, or when inflate returns null for a truncated one.
     */
    private static String decodeText(final byte[] array, final LyricsFormat lyricsFormat) {
        if (array == null) {
            return null;
        }
        final byte[] inflated;
        try {
            inflated = inflate(array);
            if (inflated == null) {
                return null;
            }
        }
        catch (DataFormatException ex) {
            ex.printStackTrace();
            return null;
        }
        String s = EncodingUtils.getString(inflated, "utf-8");
        if (s != null && lyricsFormat.equals(LyricsFormat.LRCX)) {
            s = CryptUtils.decrypt(s, "utf-8", "LYRICS_KEY_PLACEHOLDER");
        }
        return s;
    }

    /**
     * Inflates the whole array in 1024-byte chunks into a buffer first sized to the input. Returns
     * null if the stream ends before its end marker; corrupt data throws DataFormatException.
     */
    private static byte[] inflate(final byte[] input) throws DataFormatException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(input.length);
        final Inflater inflater = new Inflater();
        inflater.setInput(input, 0, input.length - 0);
        Log.d("ContentValues", "length : " + input.length + " start : " + 0);
        try {
            final byte[] array = new byte[1024];
            while (!inflater.finished()) {
                final int inflate = inflater.inflate(array);
                // Producing nothing while the inflater needs more input or a dictionary means it
                // can never finish, so without this test the loop would spin forever.
                if (inflate == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                byteArrayOutputStream.write(array, 0, inflate);
            }
        }
        finally {
            // end frees the inflater's native memory on every path, including the early return and
            // the exception.
            inflater.end();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads everything left in the stream. The raw body is kept in data even when decoding fails;
     * success needs decoded text.
     */
    private boolean readContent(final InputStream inputStream) {
        byte[] body;
        try {
            body = StreamUtils.readAll(inputStream);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            body = null;
        }
        if (body == null) {
            return false;
        }
        this.data = body;
        this.text = decodeText(body, this.format);
        return this.text != null;
    }
}
