package com.seldezo.network

import com.seldezo.core.ServerAddress
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

sealed class ConnectAttempt {
    /**
     * Holds the open socket with its streams; source is mutable and defaults to
     * SEQUENTIAL_CONNECTION, so other strategies are recorded only by reassigning it.
     */
    data class SuccessResult(
        // connected socket
        val socket: Socket,
        // connected endpoint address
        val address: ServerAddress,
        // connected socket input stream
        val inputStream: InputStream,
        // connected socket output stream
        val outputStream: OutputStream,
        // connection strategy used to create connection
        var source: ConnectionStrategy = ConnectionStrategy.SEQUENTIAL_CONNECTION
    ) : ConnectAttempt()

    /**
     * Defaults to a non-TLS failure with generic ERROR status; address is null when the endpoint
     * is unknown.
     */
    data class ErrorResult(
        // error text
        val localizedReason: String,
        // true if the error is a TLS error
        val canTryAgain: Boolean = false,
        // endpoint address, if known
        val address: ServerAddress?,
        // error status
        val status: ConnectionError = ConnectionError.ERROR
    ) : ConnectAttempt()
}
