package com.quamedex.bases.net.okhttp

import com.quamedex.bases.net.request.SecurityOpt
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

/**
 * For a request tagged with a [SecurityOpt] that asks for it: decrypts the body of a successful
 * answer. Error answers come from the gateway in plain text and pass as they are.
 */
class OkhttpResponseBodyDecryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val opt = chain.request().tag(SecurityOpt::class.java)
        val encryption = opt?.encryption
        val body = response.body()
        if (opt == null || !opt.responseBodyDecrypt || encryption == null || body == null || !response.isSuccessful) {
            return response
        }
        val plain = try {
            encryption.decryptBody(body.string())
        } catch (e: Exception) {
            throw IOException("response body not decrypted", e)
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), plain)).build()
    }
}
