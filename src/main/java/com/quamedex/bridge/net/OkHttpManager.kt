/*
 * Builds one OkHttpClient and holds it for the app's network requests, which reach it through
 * OkHttpManager.get(). The client is created the first time client is read and reused after that.
 * Its chain adds the origin header first, then the gateway interceptor, then body logging.
 * Response decryption runs as a network interceptor.
 */
package com.quamedex.bridge.net

import com.quamedex.bases.net.okhttp.OkhttpGatewayAuthAndEncryptRequestBodyInterceptor
import com.quamedex.bases.net.okhttp.OkhttpResponseBodyDecryptInterceptor
import com.quamedex.bases.utils.DFLog
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpManager {

    companion object {
        const val APP_ID = "YOUR_APP_ID"
        const val APP_SECRET = "YOUR_APP_SECRET"
        const val AES_SECRET = "YOUR_AES_SECRET"
        const val RAS_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMr7a9zJQoF5mToR90bJwvNdetGcfQ9fu1LanHqTVkoca3aqKOnlLrPKnUTmoV/MsYG5NmlOvdP2rvE8vgWAwhTmQpvZXuhszBcRTgfBCqVL3n/ph4oGsevI5+kElnm6CHbIRT3ibO5d1iaVHrbU5zhhH5WgOXsDX9I21lN5LmSwIDAQAB"

        private var instance: OkHttpManager? = null

        /**
         * Creates the manager on first use. Only get() calls this, and get() holds the companion's
         * lock, so two callers cannot both see null and build two managers.
         */
        private fun getInstance(): OkHttpManager{
            if (instance == null){
                instance = OkHttpManager()
            }
            return instance!!
        }

        @Synchronized
        fun get(): OkHttpManager {
            return getInstance()
        }
    }

    private var okHttpClient: OkHttpClient? = null

    /**
     * The client is built on the first read and cached in okHttpClient. Every later read returns
     * the same client, so the set of interceptors is fixed at that moment.
     */
    val client: OkHttpClient get() {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(OkhttpGatewayAuthAndEncryptRequestBodyInterceptor())
                .addNetworkInterceptor(OkhttpResponseBodyDecryptInterceptor())
                .addInterceptor(logInterceptor).build()
        }
        return okHttpClient!!
    }

    /**
     * At BODY level the logger writes headers and full bodies, line by line, through DFLog under
     * the tag OkHttpManager.
     */
    private val logInterceptor: HttpLoggingInterceptor by lazy {
        HttpLoggingInterceptor {
            DFLog.d("OkHttpManager", it)
        }.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }
}
