package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.utils.StreamUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking GET requests for the online services; run it off the main thread.
 */
public final class HttpClient {
    private int timeout = (int) SdkConstants.TIMEOUT;

    /**
     * Connect and read timeout in milliseconds.
     */
    public final void setTimeout(long timeout) {
        this.timeout = (int) timeout;
    }

    /**
     * Null when no reply came (bad URL, no network, timeout).
     */
    public final HttpResponse get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            HttpResponse response = new HttpResponse();
            response.code = connection.getResponseCode();
            response.success = response.code == HttpURLConnection.HTTP_OK;
            if (response.success) {
                response.data = StreamUtils.readAll(connection.getInputStream());
            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
