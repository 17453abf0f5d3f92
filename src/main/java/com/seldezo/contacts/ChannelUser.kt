package com.seldezo.contacts

import org.json.JSONObject

/**
 * Admin, moderator, gagged and trusted each have a getter and a setter here. Owner, speaker and
 * online are read-only.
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
    fun getCrosslink(): Crosslink?
    fun getDisplayText(): String?
}
