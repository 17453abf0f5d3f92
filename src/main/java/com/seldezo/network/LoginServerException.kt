package com.seldezo.network

/**
 * A login server request (password change, sign-up) failed. [errorCode] is the raw code; [error]
 * is the server's "error" text, when it sent one.
 */
class LoginServerException(
        val errorCode: Int,
        val error: String?
) : Exception(error)
