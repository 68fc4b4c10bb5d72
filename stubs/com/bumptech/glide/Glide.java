// Stand-in for Glide, which needs the support library that no registry here serves.
package com.bumptech.glide;

import android.view.View;

/**
 * Stand-in for Glide (com.github.bumptech.glide, an image loader built on the Android support
 * library, which no registry here serves). with(view).load(url).into(imageView) fetches the URL
 * with OkHttp off the main thread and shows the decoded bitmap in the view; see RequestBuilder.
 */
public final class Glide {

    private Glide() {
    }

    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
