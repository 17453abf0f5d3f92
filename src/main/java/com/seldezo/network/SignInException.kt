package com.seldezo.network

/**
 * Signing in to the login server failed. [errorCode] is the raw code, [error] the server's
 * "error" text or the local reason, and [receivedResponse] whether any server answered.
 */
class SignInException(
        val errorCode: Int,
        val error: String?,
        val receivedResponse: Boolean
) : Exception(error)
