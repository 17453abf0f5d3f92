/*
 * Builds SSLSocketFactory instances for TLS, taking the context either from one Conscrypt provider
 * created when the object loads or from the platform default, and trusting the trust managers the
 * caller passes.
 */
package com.seldezo.network

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

import kotlin.jvm.JvmStatic

import org.conscrypt.Conscrypt

object TlsSocketFactory {
    private val conscryptProvider: Provider = Conscrypt.newProvider()

    @JvmStatic
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun createSocketFactory(useConscrypt: Boolean, vararg trustManagers: TrustManager?): SSLSocketFactory {
        val sslContext = if (useConscrypt) {
            SSLContext.getInstance("TLS", conscryptProvider)
        } else {
            SSLContext.getInstance("TLS")
        }
        // Null key managers and a null random source let SSLContext use its defaults for both.
        sslContext.init(null, trustManagers, null)
        return sslContext.socketFactory
    }
}
