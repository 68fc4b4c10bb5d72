/*
 * Runs one list request off the calling thread. RequestTask does a blocking GET using
 * SdkConstants.TIMEOUT and turns the reply into a ResultCallback result code. It then posts the
 * callback through the handler, so the callback runs on that handler's thread.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public final class OnlineRequester {
    /**
     * Fetches one list on a pool thread and hands the outcome to the callback through the handler.
     */
    public static final class RequestTask implements Runnable {
        private final String url;
        private final ResultCallback callback;
        private final Handler handler;

        public RequestTask(String url, ListRequest request, ResultCallback callback, Handler handler) {
            // The log line dereferences request, so a null request fails here; the request is not
            // kept.
            Log.d("OnlineRequester", request.getName() + ": " + url);
            this.url = url;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public final void run() {
            HttpResponse resp = null;
            if (!TextUtils.isEmpty(url)) {
                HttpClient client = new HttpClient();
                client.setTimeout(SdkConstants.TIMEOUT);
                resp = client.get(url);
            }
            // The checks run in order and the first match wins. For example, a 404 reply gives 3,
            // a 200 reply with an empty body gives 2, and an empty url skips the request and gives
            // 4.
            final int resultType;
            final String data;
            if (resp == null) {
                resultType = 4;
                data = null;
            } else if (!resp.success) {
                resultType = 3;
                data = null;
            } else if (resp.data == null || resp.data.length == 0) {
                resultType = 2;
                data = null;
            } else {
                resultType = 1;
                data = new String(resp.data, StandardCharsets.UTF_8);
            }
            // The result values are final so the lambda can capture them.
            handler.post(() -> callback.onResult(resultType, data));
        }
    }
}
