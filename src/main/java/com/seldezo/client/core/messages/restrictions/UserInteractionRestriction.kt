/*
 * Implements the user-interaction restriction, which server commands or intents can switch. Each
 * command path ends in applyRestriction, which writes the flag and reason through the environment
 * and then reconnects. getStatus reports the current state under the name user_interactions. A
 * null environment makes the restriction read as inactive and turns every change into a no-op,
 * though the commands still report themselves as handled.
 */
package com.seldezo.client.core.messages.restrictions

import com.seldezo.messages.restrictions.MessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import org.json.JSONObject

class UserInteractionRestriction(
    private val environment: RestrictionEnvironment?
) : OutgoingMessageRestriction {
    /**
     * Ready means an environment exists and its client reports ready; isRestrictionActive also
     * needs the stored flag.
     */
    private val isEnvironmentReady: Boolean
        get() = environment != null && environment.isClientReady()

    val isRestrictionActive: Boolean
        get() = this.isEnvironmentReady && environment?.isActive == true

    val restrictionReason: String?
        get() = environment?.reason

    public override fun getStatus(): MessageRestriction {
        return MessageRestriction(isRestrictionActive, "user_interactions", restrictionReason)
    }

    override fun onServerCommand(command: String, json: JSONObject?): Boolean {
        // Server commands can only lift the restriction and they clear the reason. Returning false
        // tells the caller that this class did not handle the command.
        if (command != "enable_user_interactions") {
            return false
        }
        applyRestriction(false, null)
        return true
    }

    public override fun onIntentCommand(command: String, reason: String?): Boolean {
        // Intents can both enable and disable, and the given reason is stored either way; any
        // other command returns false.
        if (command == "com.seldezo.intent.userInteractions.enable") {
            applyRestriction(false, reason)
        } else {
            if (command != "com.seldezo.intent.userInteractions.disable") {
                return false
            }
            applyRestriction(true, reason)
        }
        return true
    }

    private fun applyRestriction(state: Boolean, reason: String?) {
        // Media is stopped only when the restriction is being turned on and the client is ready;
        // turning it off leaves media alone.
        if (state && isEnvironmentReady) {
            environment?.stopMedia()
        }
        // The flag and reason are written before reconnect, so the stored state is already in
        // place when the relogin starts.
        environment?.setActive(state)
        environment?.setReason(reason)
        environment?.reconnect()
    }

    public override fun onStatusChanged(status: MessageRestriction) {
        // The new status is not read; only runAfterAlert is triggered, with no follow-up task.
        environment?.alerter2?.runAfterAlert(null as Runnable?)
    }
}
