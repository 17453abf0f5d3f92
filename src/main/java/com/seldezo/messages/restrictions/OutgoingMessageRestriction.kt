package com.seldezo.messages.restrictions

import org.json.JSONObject

/**
 * A restriction on what the user may send, switched by server or intent commands.
 */
interface OutgoingMessageRestriction {
    fun getStatus(): MessageRestriction

    /** Returns true when the command was taken by this restriction. */
    fun onServerCommand(command: String, json: JSONObject?): Boolean

    /** Returns true when the command was taken by this restriction. */
    fun onIntentCommand(command: String, reason: String?): Boolean

    fun onStatusChanged(status: MessageRestriction)
}
