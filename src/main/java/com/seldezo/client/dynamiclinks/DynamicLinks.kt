package com.seldezo.client.dynamiclinks

import android.net.Uri
import com.seldezo.client.core.CoreConstants

/**
 * The form of the app's shared links: https://<link host>/<type>/<name>[?network=<network url>],
 * on the host of the short links (CoreConstants.getShortLinkUrl), whose /k/<code> form the link
 * service resolves to a full link.
 */
internal object DynamicLinks {
    const val NETWORK_PARAM = "network"
    const val SHORT_PATH = "k"

    val host: String
        get() = Uri.parse(CoreConstants.getShortLinkUrl("")).host ?: ""

    fun build(type: DynamicLinkType, name: String, network: String?): String {
        val b = Uri.Builder().scheme("https").authority(host).appendPath(type.path).appendPath(name)
        if (!network.isNullOrEmpty()) {
            b.appendQueryParameter(NETWORK_PARAM, network)
        }
        return b.build().toString()
    }

    fun isOurs(uri: Uri): Boolean = uri.host.equals(host, ignoreCase = true)
}
