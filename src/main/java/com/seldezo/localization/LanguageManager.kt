package com.seldezo.localization

import com.seldezo.contacts.Contact
import com.seldezo.core.Customization
import com.seldezo.events.SystemMessageType
import java.util.Locale

/**
 * Every text the UI shows, looked up by the keys of com.seldezo.LocalizationKeys in the language
 * pack of the current language, plus the formatting of durations and sizes in that language.
 * Several callers use their own name for the plain lookup; those names are kept as aliases.
 */
interface LanguageManager {
    /** Loads the pack of the chosen language; call once at start and after the setting changes. */
    fun initialize()
    /** Code of the language whose pack is loaded. */
    fun getCurrentLanguage(): String
    fun getLanguages(): Array<Language>
    fun addListener(listener: LanguageManagerEvents)
    fun removeListener(listener: LanguageManagerEvents)

    /** The text for [key]; the key itself when the pack has no text for it. */
    fun getString(key: String): String
    fun translate(key: String): String = getString(key)
    fun getLocalizedString(key: String): String = getString(key)
    /** The text for a view's tag; null when the tag is not a known key. */
    fun getLocalizedText(tag: String): String?

    /**
     * The status line of a contact in the lists. [type] and [status] are the contact's: a user
     * (type 0) is 0 offline, 1 standby, 2 or 5 available, 3 busy, 4 away; a channel is 0
     * disconnected, 2 connected and otherwise (6 among them) connecting. A user who has not
     * [authorized] the contact yet, or who is not [inContacts], says so instead of a status.
     */
    fun getContactStatus(type: Int, status: Int, authorized: Boolean, inContacts: Boolean, speaking: Boolean, listening: Boolean, textChat: Boolean, emergencyHidden: Boolean): String =
        getString(
            when {
                type == 0 && !authorized -> "status_awaiting_authorization"
                type == 0 && !inContacts -> "status_not_in_contacts"
                type == 0 -> when (status) {
                    1 -> "status_standby"
                    2, 5 -> "status_available"
                    3 -> "status_busy"
                    4 -> "status_away"
                    else -> "status_offline"
                }
                status == 0 -> "status_channel_disconnected"
                status == 2 -> "status_channel_online"
                else -> "status_channel_connecting"
            }
        )

    /** Text of a numbered sign-in or sign-up error. */
    fun getErrorText(code: Int, customization: Customization?): String
    fun getValidationErrorText(code: Int, customization: Customization?): String = getErrorText(code, customization)

    fun formatDuration(durationMs: Long): String = formatDuration(durationMs, 2, true, true, false)
    /**
     * "2 hours 5 minutes": at most [maxUnits] units, largest first; seconds only when
     * [withSeconds] or the whole duration is under a minute; [longNames] spells the units out;
     * [roundUp] rounds the last unit shown up instead of down.
     */
    fun formatDuration(durationMs: Long, maxUnits: Int, withSeconds: Boolean, longNames: Boolean, roundUp: Boolean): String
    fun formatTime(durationMs: Long, maxUnits: Int, withSeconds: Boolean, longNames: Boolean, roundUp: Boolean): String =
        formatDuration(durationMs, maxUnits, withSeconds, longNames, roundUp)
    /** A key-trigger delay in milliseconds, as "0.5 s". */
    fun formatDelay(delayMs: Long): String
    /** Elapsed time since an event, in the short form ("5 min"). */
    fun formatElapsed(elapsedMs: Long): String = formatDuration(elapsedMs, 1, true, false, false)
    /** A size in bytes with [decimals] decimals, as "1 MB". */
    fun formatSize(bytes: Long, decimals: Int): String
    /** The time left of a cooldown (a block or a gag), rounded up. */
    fun formatCooldown(remainingMs: Long): String = formatDuration(remainingMs, 2, true, true, true)

    /**
     * The title of a channel's special group: "admin" its administrators, "mute" its muted users;
     * any other name as it is.
     */
    fun getSpecialName(name: String): String = when (name) {
        "admin" -> getString("administrators")
        "mute" -> getString("status_muted")
        else -> name
    }
    fun getStatusName(name: String): String = getSpecialName(name)

    /**
     * The text of a system message: the toast text of [type] (TT_CHANNEL_FULL: toast_channel_full)
     * with %channel% the [contact]'s name, %user% the [sender], %reason% the [details] and %time%
     * the [extra] duration in milliseconds.
     */
    fun formatMessage(type: SystemMessageType, contact: Contact?, sender: String?, details: String?, extra: Long): String =
        getString("toast_" + type.name.removePrefix("TT_").lowercase(Locale.ROOT))
            .replace("%channel%", contact?.getDisplayName() ?: "")
            .replace("%user%", sender ?: "")
            .replace("%reason%", details ?: "")
            .replace("%time%", formatDuration(extra))
    fun formatSystemMessage(type: SystemMessageType, contact: Contact?, sender: String?, details: String?, extra: Long): String =
        formatMessage(type, contact, sender, details, extra)
}
