/*
 * Opens a client socket, plain or TLS, to one server address and reports the outcome as a connect
 * attempt. The socket is built unconnected when the object is created; connect() runs doConnect,
 * which checks for a null socket, then address validity, resolution, the connect itself and the IO
 * streams, returning the first error it meets. Any error makes connect() close and drop the
 * socket, so a later connect() on the same object reports the null-socket error.
 */
package com.seldezo.platform

import com.seldezo.core.ServerAddress
import com.seldezo.network.ConnectAttempt
import com.seldezo.network.TlsSocketFactory
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLException

// Wraps a socket and implements a system-specific connect logic.
// Currently it's implemented with the Java socket.
class SocketConnection(val address: ServerAddress) {
    /**
     * The factory returns an unconnected socket, whose trust decisions go to a trust manager built
     * for the given realm.
     */
    private fun createTlsSocket(realm: String): Socket {
        val factory = TlsSocketFactory.createSocketFactory(true, SeldezoTrustManager(realm))
        return factory.createSocket()
    }

    /**
     * Created unconnected at construction. Secure addresses get a TLS socket whose trust is
     * checked against the address realm (its label), or its host when it has none.
     */
    var socket: Socket? = if (address.isSecure) {
        createTlsSocket(address.label ?: address.host)
    } else {
        Socket()
    }
        private set

    var lastResult: ConnectAttempt.ErrorResult? = null
        private set

    fun close() {
        try {
            socket?.close()
            // The reference is cleared only after close() returns; if close() throws, the error is
            // swallowed and the socket stays set.
            socket = null
        } catch (t: Throwable) {
        }
    }

    // Connects the socket; closes it when the attempt fails.
    fun connect(timeout: Int): ConnectAttempt {
        val result = doConnect(timeout)
        // On success the socket stays open and is handed out inside the SuccessResult.
        if (result is ConnectAttempt.ErrorResult) {
            close()
        }
        return result
    }

    private fun doConnect(timeout: Int): ConnectAttempt {
        val s = socket
            ?: return ConnectAttempt.ErrorResult(
                localizedReason = "can't connect: socket is null",
                address = address
            )

        if (!address.isValid) {
            return ConnectAttempt.ErrorResult(
                localizedReason = "can't connect: invalid address",
                address = address
            )
        }

        // An out-of-range port makes this constructor throw; an unknown host does not throw here
        // but fails in connect() below.
        val remoteAddress: InetSocketAddress =
            try {
                InetSocketAddress(address.host, address.port)
            } catch (t: Throwable) {
                return ConnectAttempt.ErrorResult(
                    localizedReason = "can't connect: can't resolve a host",
                    address = address
                )
            }

        try {
            s.connect(remoteAddress, timeout)
            // Disables Nagle's algorithm so small writes are not delayed; a failure here also
            // counts as a connect failure.
            s.setTcpNoDelay(true)
        } catch (t: Throwable) {
            return ConnectAttempt.ErrorResult(
                localizedReason = "can't connect: ${t.message}",
                address = address
            )
        }

        return try {
            val outputStream = s.getOutputStream()
            val inputStream = s.getInputStream()
            // The Java stream getters return platform types, so both are checked before a success
            // result is built.
            if ((inputStream != null) && (outputStream != null)) {
                ConnectAttempt.SuccessResult(
                    socket = s,
                    address = address,
                    inputStream = inputStream,
                    outputStream = outputStream
                )
            } else {
                ConnectAttempt.ErrorResult(
                    localizedReason = "can't connect: can't open IO streams outputStream: $outputStream inputStream: $inputStream",
                    address = address
                )
            }
        } catch (t: Throwable) {
            // canTryAgain is true only when the throwable is an SSLException.
            ConnectAttempt.ErrorResult(
                localizedReason = "can't connect: can't open IO streams: ${t.message}",
                canTryAgain = t is SSLException,
                address = address
            )
        }
    }
}
