/*
 * Carries per-request switches and helpers, fixed at build time. A Builder collects them, build
 * copies each value into read-only properties, and the interceptors read them back from the
 * request tag. Every switch defaults to off, and a switch that is on still does nothing while its
 * helper, encryption or signProvider, is null.
 */
package com.quamedex.bases.net.request

import com.quamedex.bases.net.HttpEncryption
import com.quamedex.bases.security.CommonAppServerSignProvider

/**
 * What the OkHttp interceptors do to one request, which NetRequestSecurityHelper tags with it.
 */
class SecurityOpt private constructor(builder: Builder) {

    val requestBodyEncrypt = builder.requestBodyEncrypt
    val responseBodyDecrypt = builder.responseBodyDecrypt
    val gatewayAuth = builder.gatewayAuth
    val signProvider = builder.signProvider
    val encryption = builder.encryption

    /**
     * The constructor is private, so create is the only way to get a builder from outside; each
     * setter returns the same builder for chaining.
     */
    class Builder private constructor() {
        internal var requestBodyEncrypt = false
        internal var responseBodyDecrypt = false
        internal var gatewayAuth = false
        internal var signProvider: CommonAppServerSignProvider? = null
        internal var encryption: HttpEncryption? = null

        fun enableRequestBodyEncrypt(enable: Boolean) = apply { requestBodyEncrypt = enable }

        fun enableResponseBodyDecrypt(enable: Boolean) = apply { responseBodyDecrypt = enable }

        fun enableGatewayAuth(enable: Boolean) = apply { gatewayAuth = enable }

        fun appServerSignInfoProvider(provider: CommonAppServerSignProvider) = apply { signProvider = provider }

        fun encryption(encryption: HttpEncryption) = apply { this.encryption = encryption }

        fun build() = SecurityOpt(this)

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
