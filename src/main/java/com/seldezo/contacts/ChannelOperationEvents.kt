package com.seldezo.contacts

/**
 * The outcome of a channel create or update request: success, or the server's error code.
 */
interface ChannelOperationEvents {
    fun onSuccess(name: String)
    fun onError(name: String, errorCode: Int)
}
