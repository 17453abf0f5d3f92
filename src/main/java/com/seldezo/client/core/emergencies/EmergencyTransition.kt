package com.seldezo.client.core.emergencies

import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.network.NetworkDialogue

/**
 * The start or end of an emergency on its channel, told to the server. [complete] sends it and
 * reports whether the server took it; [close] drops a transition that a newer one replaces, so its
 * result is not reported.
 */
class EmergencyTransition(
    private val start: Boolean,
    private val contact: Contact,
    private val emergencyId: String,
) {
    private val lock = Any()
    private var dialogue: NetworkDialogue? = null
    private var closed = false

    fun complete(onComplete: (Boolean) -> Unit) {
        val environment = CoreServices.getMessageEnvironment()
        val command = environment.createEmergencyDialogue(contact, emergencyId, start)
        synchronized(lock) {
            if (closed) return
            dialogue = command
        }
        command.execute(CoreServices.getRunner()) {
            val reported = synchronized(lock) { !closed }
            if (reported) {
                onComplete(!command.isCancelled() && command.getError().isNullOrEmpty())
            }
        }
    }

    fun close() {
        val command = synchronized(lock) {
            closed = true
            dialogue
        }
        command?.cancel()
    }
}
