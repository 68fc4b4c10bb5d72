/*
 * Rewrites a tagged request before it is sent. The body is read once as UTF-8 text and, when
 * asked, replaced by its encrypted form. The signature headers are then computed from whatever
 * text ends up as the body, so encryption has to happen before signing.
 */
package com.quamedex.bases.net.okhttp

import com.quamedex.bases.net.request.SecurityOpt
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * For a request tagged with a [SecurityOpt]: encrypts its body and adds the key headers, then the
 * gateway headers signed over the body as sent.
 */
class OkhttpGatewayAuthAndEncryptRequestBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val opt = request.tag(SecurityOpt::class.java) ?: return chain.proceed(request)
        val builder = request.newBuilder()
        // A request without a body yields null, which skips encryption and is signed as an empty
        // body.
        var body = request.body()?.let { Buffer().apply { it.writeTo(this) }.readUtf8() }
        val encryption = opt.encryption
        if (opt.requestBodyEncrypt && body != null && encryption != null) {
            try {
                body = encryption.encryptBody(body)
                encryption.headers().forEach { (name, value) -> builder.header(name, value) }
            } catch (e: Exception) {
                // As an IOException, the failure reaches the caller as an ordinary failed call.
                throw IOException("request body not encrypted", e)
            }
            builder.method(request.method(), RequestBody.create(encryption.mediaType, body))
        }
        val signProvider = opt.signProvider
        if (opt.gatewayAuth && signProvider != null) {
            signProvider.headers(body).forEach { (name, value) -> builder.header(name, value) }
        }
        return chain.proceed(builder.build())
    }
}
