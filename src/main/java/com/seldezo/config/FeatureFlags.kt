package com.seldezo.config

import com.seldezo.core.CoreServices

/**
 * The remote feature flags, for screens that are not injected: the app's FirebaseConfig once set,
 * else the shared FirebaseFlags.
 */
object FeatureFlags {
    @JvmStatic
    fun get(): FirebaseConfig = CoreServices.getFirebaseConfig() ?: FirebaseFlags.getInstance()
}
