/*
 * Declares the supernode set the client connects to, logs into and out of, and sends status
 * through. connect may throw ProtocolException and takes an optional cancel trigger, and setStatus
 * takes success and failure Runnables with an optional Runner.
 */
package com.seldezo.network

import com.seldezo.core.ServerAddress
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.util.DeferredTrigger
import com.seldezo.util.Runner

interface Supernodes {
    @Throws(ProtocolException::class)
    fun connect(clean: Boolean, username: String?, network: String?, tls: Boolean, cancel: DeferredTrigger?)
    fun logout(username: String?, network: String?)
    fun refresh()
    fun setStatus(status: Int, customStatusText: String?, language: String?, runner: Runner?, success: Runnable?, failure: Runnable?, cancel: DeferredTrigger?)
    fun addSupernode(address: ServerAddress?)
    fun login(username: String?, network: String?)
    fun updateAddresses(addresses: List<ServerAddress>?)

    fun usesTls(): Boolean
    fun isFallback(): Boolean
    fun getSupernodeName(): String?
    fun getAvailable(): Boolean
    fun getPublicKey(): RsaKeyPublic?
    fun getActiveAddress(): ServerAddress
}
