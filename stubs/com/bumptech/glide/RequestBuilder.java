// Part of the stand-in for Glide, which needs the support library that no registry here serves.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the Glide stand-in (see Glide): loads one URL into an ImageView. The download runs on
 * OkHttp's threads; the bitmap is set on the main thread. A newer load into the same view
 * cancels the older one, and a URL that cannot be fetched or decoded leaves the view empty.
 */
public class RequestBuilder {

    private static final String TAG = "Glide";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The load each view waits for, so that only the latest one is shown. */
    private static final Map<ImageView, Call> PENDING = new WeakHashMap<>();

    private final String mUrl;

    RequestBuilder(String url) {
        mUrl = url;
    }

    public void into(final ImageView view) {
        Call call;
        synchronized (PENDING) {
            Call previous = PENDING.remove(view);
            if (previous != null) {
                previous.cancel();
            }
            view.setImageDrawable(null);
            try {
                call = CLIENT.newCall(new Request.Builder().url(mUrl).build());
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot load " + mUrl + ": " + e.getMessage());
                return;
            }
            PENDING.put(view, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "load failed " + mUrl + ": " + e.getMessage());
                done(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try (Response r = response; InputStream in = r.body().byteStream()) {
                    if (r.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } else {
                        Log.w(TAG, "load failed " + mUrl + ": HTTP " + r.code());
                    }
                } catch (IOException e) {
                    Log.w(TAG, "load failed " + mUrl + ": " + e.getMessage());
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (done(call) && result != null) {
                        view.setImageBitmap(result);
                    }
                });
            }

            /** Returns whether the call was still the view's latest load. */
            private boolean done(Call call) {
                synchronized (PENDING) {
                    if (PENDING.get(view) != call) {
                        return false;
                    }
                    PENDING.remove(view);
                    return true;
                }
            }
        });
    }
}
