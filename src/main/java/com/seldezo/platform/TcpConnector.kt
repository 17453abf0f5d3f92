/*
 * Chooses a connection path by how many addresses are given: none yields an error result without
 * opening any socket, one is connected directly, and several are raced on IO-dispatcher
 * coroutines. In the race, each coroutine hands its single result over a rendezvous channel while
 * the caller blocks reading results until the first success or until every address has reported.
 * The winner is kept, the other sockets are closed and reported as aborted failures, and the
 * leftover coroutines are cancelled. Every outcome is wrapped in a ConnectionAttemptResult whose
 * first flag is true only on the parallel path.
 */
package com.seldezo.platform

import com.seldezo.client.core.Log2
import com.seldezo.core.ServerAddress
import com.seldezo.network.ConnectAttempt
import com.seldezo.network.ConnectionAttemptResult
import com.seldezo.network.ConnectionError
import com.seldezo.network.ConnectionStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking

/**
 * Establishes a single TCP connection or connects to multiple addresses in parallel,
 * keeping the first connection that succeeds and aborting the others.
 */
object TcpConnector {
    private const val LOG_PREFIX = "(TCP Manager)"

    const val NO_TIMEOUT = 0

    @JvmStatic
    fun connect(addresses: List<ServerAddress>, timeoutMillis: Int): ConnectionAttemptResult {
        // An empty list produces one error whose address is null, so callers still get a non-empty
        // failure list.
        val attemptResult = if (addresses.isEmpty()) {
            Log2.log("$LOG_PREFIX Connect to ${addresses.joinToString()} will not proceed. There's no valid address.")
            ConnectionAttemptResult(
                false,
                null,
                listOf(
                    ConnectAttempt.ErrorResult("can't connect: empty addresses", address = null)
                )
            )
        } else if (addresses.size == 1) {
            Log2.log("$LOG_PREFIX Connect to ${addresses.joinToString()} will proceed with single connection to ${addresses.first()}")
            connectSingle(addresses.first(), timeoutMillis)
        } else {
            Log2.log("$LOG_PREFIX Connect to ${addresses.joinToString()} will proceed in parallel to ${addresses.joinToString()}")
            connectParallel(addresses, timeoutMillis)
        }
        Log2.log("$LOG_PREFIX Connect to ${addresses.joinToString()} result is $attemptResult")
        return attemptResult
    }

    /**
     * Connects to a single address.
     */
    private fun connectSingle(address: ServerAddress, timeoutMillis: Int): ConnectionAttemptResult {
        // A success carries a null failure list, while an error becomes a one-element failure
        // list.
        val attempt = SocketConnection(address).connect(timeoutMillis)
        return when (attempt) {
            is ConnectAttempt.SuccessResult -> ConnectionAttemptResult(
                false,
                attempt,
                null
            )
            is ConnectAttempt.ErrorResult -> ConnectionAttemptResult(
                false,
                null,
                listOf(attempt)
            )
        }
    }

    private fun connectParallel(addresses: List<ServerAddress>, timeoutMillis: Int): ConnectionAttemptResult {
        // rendezvous (zero buffer) channel: each attempt result is handed over when it is received
        val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val channel = Channel<ConnectAttempt>(Channel.RENDEZVOUS)
        return runBlocking {
            val allSocketConnections = addresses.map { SocketConnection(it) }
            Log2.log("$LOG_PREFIX Connect in parallel to ${addresses.joinToString()}")
            val deferred = allSocketConnections.launchConnections(coroutineScope, timeoutMillis, channel)
            var successfulAttempt: ConnectAttempt.SuccessResult? = null
            val failedAttempts = mutableListOf<ConnectAttempt.ErrorResult>()
            // receive all failed attempts, unless there's one successful one
            for (i in addresses.indices) {
                when (val r = channel.receive()) {
                    is ConnectAttempt.SuccessResult -> {
                        // from this point on we need to cancel all other connections as we won't use them
                        successfulAttempt = r
                        break
                    }
                    is ConnectAttempt.ErrorResult -> {
                        failedAttempts.add(r)
                    }
                }
            }
            // The filter drops addresses that already reported a failure, so none is listed twice.
            // The winner remains in the filtered list and is skipped by abortLosingConnections. In
            // the example, only C is closed and reported as ABORTED.
            if (successfulAttempt != null) {
                // abort all connections that were not first to establish successful connection
                failedAttempts.addAll(
                    allSocketConnections
                        .filter { c -> failedAttempts.none { it.address == c.address } }
                        .abortLosingConnections(successfulAttempt)
                )
                // cancel the remaining connection coroutines
                deferred.forEach { it.cancel() }
                // Coroutines still suspended in send are not received after the break; cancelling
                // them and closing the channel releases them.
                channel.close()
            }
            // This runs on both paths, so no attempt coroutine outlives the call even when every
            // address failed.
            coroutineScope.coroutineContext.cancelChildren()
            Log2.log("$LOG_PREFIX Connect in parallel finished success: ${successfulAttempt?.address} failure: ${failedAttempts.joinToString()}")
            // When all attempts fail, successfulAttempt is null and failedAttempts holds one entry
            // per address.
            ConnectionAttemptResult(true, successfulAttempt, failedAttempts)
        }
    }

    private fun List<SocketConnection>.launchConnections(
        coroutineScope: CoroutineScope,
        timeoutMillis: Int,
        channel: Channel<ConnectAttempt>
    ): List<Deferred<Unit>> {
        return map { absc ->
            coroutineScope.async {
                Log2.log("$LOG_PREFIX Connect in parallel to ${absc.address}")
                val attempt = absc.connect(timeoutMillis)
                if (attempt is ConnectAttempt.SuccessResult) {
                    // Only successes are tagged, marking that this connection came from the
                    // parallel race.
                    attempt.source = ConnectionStrategy.REGULAR_PARALLELIZATION
                }
                channel.send(attempt)
            }
        }
    }

    /**
     * @return list of failures for the connections that were aborted
     */
    private fun List<SocketConnection>.abortLosingConnections(successfulAttempt: ConnectAttempt.SuccessResult): List<ConnectAttempt.ErrorResult> {
        val result = mutableListOf<ConnectAttempt.ErrorResult>()
        forEach { ao ->
            if (ao.socket != successfulAttempt.socket) {
                Log2.log("$LOG_PREFIX Connect in parallel, cancel connection to ${ao.address}. Already connected to ${successfulAttempt.address}")
                ao.close()
                result.add(
                    ConnectAttempt.ErrorResult(
                        "connection aborted (another connected first)",
                        false,
                        ao.address,
                        ConnectionError.ABORTED
                    )
                )
            }
        }
        return result
    }
}
