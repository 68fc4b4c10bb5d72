/*
 * Adds the header "Origin-Flag: car" to every request, replacing any existing value of that
 * header, then passes the request on down the chain.
 */
package com.quamedex.bridge.net

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Origin-Flag", "car")
            .build()
        return chain.proceed(request)
    }
}
