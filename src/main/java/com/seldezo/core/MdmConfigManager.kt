/*
 * Declares access to managed configuration: the companion keys name the stored settings,
 * fetchConfig reports success through its callback, and applyConfig takes the five values, each
 * nullable.
 */
package com.seldezo.core

interface MdmConfigManager {
    companion object {
        const val USERNAME_KEY: String = "username"
        const val PASSWORD_KEY: String = "password"
        const val NETWORK_KEY: String = "network"
        const val SSO_URI_KEY: String = "sso_uri"
        const val SLO_URI_KEY: String = "slo_uri"
    }

    fun fetchConfig(onComplete: (Boolean) -> Unit)
    fun stop()
    val isConfigured: Boolean
    fun applyConfig(username: String?, password: String?, networkUrl: String?, ssoUrl: String?, sloUrl: String?)
}
