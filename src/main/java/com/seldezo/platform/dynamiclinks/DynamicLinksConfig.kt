/*
 * Gives the dynamic-links client its package name, the shared power manager from CoreServices and
 * a way to create HTTP clients.
 */
package com.seldezo.platform.dynamiclinks

import com.seldezo.client.dynamiclinks.DynamicLinksEnvironment
import com.seldezo.core.CoreServices
import com.seldezo.core.PowerManager
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientImpl

class DynamicLinksConfig(
    override val packageName: String,
) : DynamicLinksEnvironment {

    override val powerManager: PowerManager
        get() = CoreServices.accessors.powerManager

    /**
     * Each call returns a new HttpClientImpl; no instance is shared between callers.
     */
    override fun createHttpClient(): HttpClient {
        return HttpClientImpl()
    }
}
