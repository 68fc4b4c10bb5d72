package com.quamedex.bases.net

import com.quamedex.bases.net.request.SecurityOpt
import okhttp3.Request

/**
 * Marks a request for the interceptors in net.okhttp: only a request tagged here is encrypted,
 * signed and decrypted; all others pass them untouched.
 */
object NetRequestSecurityHelper {

    @JvmStatic
    fun adaptOkhttpRequest(builder: Request.Builder, opt: SecurityOpt): Request.Builder =
        builder.tag(SecurityOpt::class.java, opt)
}
