package com.seldezo.core

/**
 * Why fetching a server config failed: the server could not be reached, or it sent a config
 * that is not valid.
 */
enum class FetchError {
    ERROR_NETWORK,
    ERROR_VALIDATION
}
