package com.seldezo.core

/**
 * Told the outcome of fetching a network's server config: the config's text once it is loaded,
 * or why it failed.
 */
interface CustomizationFetchCallback {
    fun onFetchError(config: String?)

    fun onFetchErrorCode(error: com.seldezo.core.FetchError?)

    /** The errors, under the name the config code uses. */
    object FetchError {
        @JvmField val ERROR_NETWORK = com.seldezo.core.FetchError.ERROR_NETWORK
        @JvmField val ERROR_VALIDATION = com.seldezo.core.FetchError.ERROR_VALIDATION
    }
}
