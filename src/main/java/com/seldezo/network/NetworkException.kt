package com.seldezo.network

/**
 * Represents an exception that occurred during network request.
 */
class NetworkException(

        /**
         * Corresponding raw error code.
         */
        val errorCode: Int,

        /**
         * Additional error information.
         */
        val errorInfo: String?,

        /**
         * Indicates whether any server's response has been received.
         */
        val receivedResponse: Boolean,

        /**
         * Exception's error message if any.
         */
        val errorText: String? = null

) : Exception()
