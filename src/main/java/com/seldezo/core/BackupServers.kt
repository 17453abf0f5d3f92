package com.seldezo.core

/**
 * Alternate server addresses, downloaded from the login server when the usual ones can't be reached.
 * Any of them may be missing.
 */
class BackupServers(
    val loginHost: String?,
    val webAddress: String?,
    val profileHost: String?,
    val searchAddress: String?,
    val contentAddress: String?,
    val reportAddress: String?,
) {
    /** The search host, where channel searches are retried. */
    fun getHost(): String? = searchAddress

    /** The domain of the alternate servers: the login host without its first label. */
    fun getDomain(): String? {
        val host = loginHost?.substringBefore(':') ?: return null
        val dot = host.indexOf('.')
        return if (dot > 0 && dot < host.length - 1) host.substring(dot + 1) else null
    }
}
