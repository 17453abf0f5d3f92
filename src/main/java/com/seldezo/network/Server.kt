/*
 * Declares a packet transport for one session. connect takes the user, network, events,
 * quality-of-service tracker, port, TCP-only flag, cookie and session. Per-message streams come
 * from openStream, while subscribe, sendWithConfirmation, isConnected and disconnectConnection act
 * on a connection id. Pausing, sleeping, suspending and enabling each have their own call, and
 * reportSendError and reportReadError take error reports.
 */
package com.seldezo.network

import com.seldezo.core.ServerAddress

interface Server {
    val sessionId: String
    val addresses: List<ServerAddress>?
    val hasPendingMessages: Boolean
    val isRunning: Boolean
    val lastActivityTime: Long
    val isSecure: Boolean
    val isPaused: Boolean
    val networkName: String?
    val isConnecting: Boolean
    val connectionCount: Int
    val isTcpOnly: Boolean

    fun stop()
    /**
     * Returns a nullable PacketWriter, and closeStream accepts null, so openStream's result can go
     * to closeStream without a null check.
     */
    fun openStream(address: ServerAddress?, messageId: Int, packetDuration: Int, routeByTcp: Boolean): PacketWriter?
    fun closeStream(stream: PacketWriter?)
    fun setSleeping(sleeping: Boolean)
    fun connect(username: String?, network: String?, events: ServerEvents?, qos: QualityOfService?, port: Int, tcpOnly: Boolean, connectionCookie: String?, session: String?, enableIPQoS: Boolean)
    fun disconnectConnection(connectionId: String): Boolean
    fun reconnect()
    fun flush()
    fun suspend()
    fun wakeUp()
    fun onConnected(socket: SocketTcp?, networkDelay: Int)
    fun setPaused(paused: Boolean)
    fun setEnabled(enabled: Boolean)
    fun setTimeout(timeout: Long)
    fun subscribe(connectionId: String, subscription: Subscription, timeout: Int): Boolean
    fun sendWithConfirmation(connectionId: String, confirmationId: String, addresses: Array<ServerAddress>, data: ByteArray, subscription: Subscription, timeout: Int, mode: Int): Boolean
    fun release()
    fun connectTo(address: ServerAddress)
    fun isConnected(connectionId: String): Boolean
    fun updateToken(snName: String, newToken: String): Boolean
    fun resume()
    fun initialize()

    /** Seconds between two speed tests of the link; request timeouts scale with it. */
    val secondsBetweenSpeedTests: Long
    fun reportSendError()
    fun reportReadError()
}
