// Part of the stand-in for Glide, which needs the support library that no registry here serves.
package com.bumptech.glide;

/**
 * Part of the Glide stand-in (see Glide): starts a request for one image.
 */
public class RequestManager {

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
