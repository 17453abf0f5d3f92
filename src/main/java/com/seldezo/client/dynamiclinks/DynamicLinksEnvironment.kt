package com.seldezo.client.dynamiclinks

import com.seldezo.core.PowerManager
import com.seldezo.network.HttpClient

/**
 * What link generation needs from the app.
 */
interface DynamicLinksEnvironment {
    val packageName: String
    val powerManager: PowerManager

    fun createHttpClient(): HttpClient
}
