package com.seldezo.contacts

import com.seldezo.plugins.dispatch.DispatchCall
import org.json.JSONObject

/**
 * Admin, moderator, gagged, trusted, speaker and listener each have a getter and a setter here.
 * Owner and online are read-only.
 */
interface ChannelUser {
    fun getName(): String?
    fun copy(): ChannelUser?
    fun toJson(): JSONObject?
    fun getSortName(): String?
    fun getUserId(): String?
    fun getExtraInfo(): String?
    fun getFlags(): Int
    fun getAccessLevel(): Int
    /** The role bits (ContactRole flags) the user has in the channel. */
    fun getRoles(): Int
    /** When the user's entry was made (a block or a gag, in channel lists), in ms. */
    fun getTimestamp(): Long
    /** Gives the user [role]; tells whether the roles changed. */
    fun addRole(role: ContactRole): Boolean
    /** Takes [role] from the user; tells whether the roles changed. */
    fun removeRole(role: ContactRole): Boolean
    fun hasRole(role: ContactRole?): Boolean
    fun canUse(role: ContactRole?): Boolean
    fun hasName(name: String?): Boolean
    fun isModerator(): Boolean
    fun setModerator(moder: Boolean)
    fun setGagged(gag: Boolean)
    fun isAdmin(): Boolean
    fun setAdmin(admin: Boolean)
    fun isGagged(): Boolean
    fun isOnline(): Boolean
    fun isTrusted(): Boolean
    fun isOwner(): Boolean
    fun setTrusted(trust: Boolean)
    fun isSpeaker(): Boolean
    fun setSpeaker(speaker: Boolean)
    /** A listener only listens in the channel (read-only role). */
    fun isListener(): Boolean
    fun setListener(listener: Boolean)
    /** A user connected read-only: heard as last speaker, never the channel's active speaker. */
    fun isPassive(): Boolean
    fun getFullName(): String?
    /** For a user of another network, the sender's name there. */
    fun getCrosslinkSender(): String?
    fun getCrosslink(): Crosslink?
    fun getDisplayText(): String?
    /** The name shown for the user; null when only the raw name is known. */
    fun getDisplayName(): String?
    /** The user's status (0 offline). */
    fun getStatus(): Int
    fun getSubtitle(): String?
    /** The dispatch call the user placed on the selected dispatch channel, or null. */
    fun getDispatchCall(): DispatchCall?
    /** Where the user's dispatch call stands: 2 active, 1 waiting, 0 none or ended. */
    fun getPriority(): Int
}
