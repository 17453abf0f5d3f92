package com.seldezo.client.contacts

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.ContactRole
import com.seldezo.contacts.Crosslink
import com.seldezo.core.CoreServices
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.util.Compare
import com.seldezo.util.TextUtils2
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The author of a message, or a user of a channel: the user's name, display name, role flags
 * (bits of [ContactRole.flag]) and, for a user of another network, the crosslink the user comes
 * through. The static helpers read role flags and compare users by name.
 */
class ContactAuthor(
    private val rawName: String?,
    private var displayName: String?,
    private var roles: Int = 0,
    private var userFlags: Int = 0,
    private val crosslink: Crosslink? = null,
    private val originalSender: String? = null
) : ChannelUser {
    private var status: Int = 0
    private var subtitle: String? = null
    private var timestamp: Long = 0

    override fun getName(): String? = rawName

    override fun getDisplayName(): String? = displayName

    fun setDisplayName(value: String?) {
        displayName = value
    }

    fun getOriginalSender(): String? = originalSender

    override fun getRoles(): Int = roles

    fun setRoles(value: Int) {
        roles = value
    }

    override fun getStatus(): Int = status

    override fun getSubtitle(): String? = subtitle

    override fun getDispatchCall(): DispatchCall? {
        val name = rawName ?: return null
        val channel = CoreServices.getContactSelector().selectedContact.contact as? DispatchChannel ?: return null
        return channel.dispatchInfo.findCall { it.address.equals(name, ignoreCase = true) }
    }

    override fun getPriority(): Int = when (getDispatchCall()?.state) {
        CallState.ACTIVE -> 2
        CallState.PENDING -> 1
        else -> 0
    }

    override fun getTimestamp(): Long = timestamp

    override fun copy(): ChannelUser? =
        ContactAuthor(rawName, displayName, roles, userFlags, crosslink, originalSender).also {
            it.status = status
            it.subtitle = subtitle
            it.timestamp = timestamp
        }

    override fun toJson(): JSONObject? {
        val json = JSONObject().put(KEY_NAME, rawName.orEmpty())
        if (!displayName.isNullOrEmpty()) json.put(KEY_DISPLAY_NAME, displayName)
        if (roles != 0) json.put(KEY_ROLES, roles)
        if (userFlags != 0) json.put(KEY_FLAGS, userFlags)
        if (crosslink != null) json.put(KEY_CROSSLINK, crosslink.toJson())
        if (!originalSender.isNullOrEmpty()) json.put(KEY_ORIGINAL_SENDER, originalSender)
        return json
    }

    override fun getSortName(): String? = if (displayName.isNullOrEmpty()) rawName else displayName

    override fun getUserId(): String? = rawName

    override fun getExtraInfo(): String? = crosslink?.displayName

    override fun getFlags(): Int = userFlags

    /** 3 owner, 2 admin, 1 moderator, 0 anyone else. */
    override fun getAccessLevel(): Int = when {
        isOwner(roles) -> 3
        isAdministrator(roles) -> 2
        isModerator(roles) -> 1
        else -> 0
    }

    override fun hasRole(role: ContactRole?): Boolean = role != null && roles and role.flag != 0

    /** A role's rights are granted by the role itself or by a higher one. */
    override fun canUse(role: ContactRole?): Boolean = when (role) {
        null -> false
        ContactRole.ROLE_MODER -> hasPrivilegedRole(roles)
        ContactRole.ROLE_ADMIN -> hasAdminRole(roles)
        else -> hasRole(role)
    }

    override fun hasName(name: String?): Boolean = name != null && TextUtils2.compare(rawName.orEmpty(), name) == 0

    override fun isModerator(): Boolean = isModerator(roles)

    override fun setModerator(moder: Boolean) = setRole(ContactRole.ROLE_MODER, moder)

    override fun setGagged(gag: Boolean) = setRole(ContactRole.ROLE_MUTED, gag)

    override fun isAdmin(): Boolean = isAdministrator(roles)

    override fun setAdmin(admin: Boolean) = setRole(ContactRole.ROLE_ADMIN, admin)

    override fun isGagged(): Boolean = isMuted(roles)

    override fun isOnline(): Boolean = status > 0

    override fun isTrusted(): Boolean = isTrusted(roles)

    override fun isOwner(): Boolean = isOwner(roles)

    override fun setTrusted(trust: Boolean) = setRole(ContactRole.ROLE_TRUST, trust)

    override fun isSpeaker(): Boolean = !isMuted(roles) && roles and ContactRole.ROLE_RONLY.flag == 0

    /** A speaker is neither muted nor read-only; taking the speaker away makes the user read-only. */
    override fun setSpeaker(speaker: Boolean) {
        if (speaker) {
            setRole(ContactRole.ROLE_MUTED, false)
        }
        setRole(ContactRole.ROLE_RONLY, !speaker)
    }

    override fun isListener(): Boolean = hasRole(ContactRole.ROLE_RONLY)

    override fun setListener(listener: Boolean) = setRole(ContactRole.ROLE_RONLY, listener)

    override fun isPassive(): Boolean = hasRole(ContactRole.ROLE_RONLY)

    /** For a crosslinked entry the server's "u" value (kept as the user flags) counts the users behind the link. */
    fun getCounter(): Int = userFlags

    /** A user who may not speak in the channel: muted or read-only. */
    fun isRestricted(): Boolean = !isSpeaker()

    override fun getFullName(): String? = displayName

    override fun getCrosslinkSender(): String? = originalSender

    override fun getCrosslink(): Crosslink? = crosslink

    override fun getDisplayText(): String? {
        val name = getSortName()
        val company = crosslink?.displayName
        return if (company.isNullOrEmpty()) name else "$name ($company)"
    }

    override fun addRole(role: ContactRole): Boolean {
        val old = roles
        setRole(role, true)
        return roles != old
    }

    override fun removeRole(role: ContactRole): Boolean {
        val old = roles
        setRole(role, false)
        return roles != old
    }

    private fun setRole(role: ContactRole, on: Boolean) {
        roles = if (on) roles or role.flag else roles and role.flag.inv()
    }

    override fun equals(other: Any?): Boolean = other is ContactAuthor && isSameUser(this, other)

    override fun hashCode(): Int = rawName.orEmpty().lowercase().hashCode()

    override fun toString(): String = rawName.orEmpty()

    /** Reads an author back from the name, display name and role flags a notification carries. */
    class Parser {
        fun parse(name: String?, displayName: String?, roles: Int): ContactAuthor? =
            if (name.isNullOrEmpty()) null else ContactAuthor(name, displayName, roles)
    }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_DISPLAY_NAME = "full_name"
        private const val KEY_ROLES = "roles"
        private const val KEY_FLAGS = "flags"
        private const val KEY_CROSSLINK = "crosslink"
        private const val KEY_ORIGINAL_SENDER = "original_sender"

        private val known = ConcurrentHashMap<String, ContactAuthor>()

        @JvmField
        val parser = Parser()

        private fun nameOf(o: Any?): String = when (o) {
            is ChannelUser -> o.getName().orEmpty()
            is String -> o
            else -> ""
        }

        /** Orders users, and finds users by name, ignoring case. */
        private val nameComparator = object : Compare {
            override fun compare(lhs: Any?, rhs: Any?): Int = TextUtils2.compare(nameOf(lhs), nameOf(rhs))
        }

        @JvmStatic
        fun getNameComparator(): Compare = nameComparator

        @JvmStatic
        fun getComparator(): Compare = nameComparator

        @JvmStatic
        fun create(rawName: String?, displayName: String?): ContactAuthor = ContactAuthor(rawName, displayName)

        @JvmStatic
        fun create(rawName: String?, displayName: String?, role: Int, flags: Int, crosslink: Crosslink?, originalSender: String?): ContactAuthor =
            ContactAuthor(rawName, displayName, role, flags, crosslink, TextUtils2.emptyToNull(originalSender))

        @JvmStatic
        fun create(rawName: String?, displayName: String?, role: Int, flags: Int, crosslinkId: String?, companyName: String?, companyLogo: String?, originalSender: String?): ContactAuthor =
            create(rawName, displayName, role, flags,
                if (crosslinkId.isNullOrEmpty()) null else CrossLink.create(crosslinkId, companyName, companyLogo), originalSender)

        /** The user a channel message is addressed to. */
        @JvmStatic
        fun createRecipient(name: String?, displayName: String?, role: Int): ContactAuthor = ContactAuthor(name, displayName, role)

        @JvmStatic
        fun createUser(name: String?, displayName: String?, status: Int, roles: Int, subtitle: String?, timestamp: Long): ContactAuthor =
            ContactAuthor(name, displayName, roles).also {
                it.status = status
                it.subtitle = subtitle
                it.timestamp = timestamp
            }

        /**
         * Authors are kept by name, so that messages of the same user share one author; a newer
         * display name replaces the one kept.
         */
        @JvmStatic
        fun findOrCreate(name: String, displayName: String?): ContactAuthor {
            val author = known.getOrPut(name.lowercase()) { ContactAuthor(name, displayName) }
            if (!displayName.isNullOrEmpty()) author.displayName = displayName
            return author
        }

        @JvmStatic
        fun fromName(name: String?): ContactAuthor = ContactAuthor(name, null)

        @JvmStatic
        fun forUser(name: String?): ContactAuthor? = if (name.isNullOrEmpty()) null else ContactAuthor(name, null)

        /** The author of a channel message; a message with no channel has none. */
        @JvmStatic
        fun forChannelUser(name: String?, channel: String?): ContactAuthor? =
            if (channel.isNullOrEmpty()) null else forUser(name)

        @JvmStatic
        fun fromJson(json: JSONObject?): ContactAuthor? {
            if (json == null) return null
            val name = json.optString(KEY_NAME)
            if (name.isEmpty()) return null
            val link = json.optJSONObject(KEY_CROSSLINK)?.let { o ->
                CrossLink.create(o.optString("id"), null, null).also { it.readFromJson(o) }
            }
            return ContactAuthor(name, TextUtils2.emptyToNull(json.optString(KEY_DISPLAY_NAME)),
                json.optInt(KEY_ROLES), json.optInt(KEY_FLAGS), link,
                TextUtils2.emptyToNull(json.optString(KEY_ORIGINAL_SENDER)))
        }

        @JvmStatic
        fun isSameUser(a: ChannelUser?, b: ChannelUser?): Boolean =
            if (a == null || b == null) a === b else TextUtils2.compare(a.getName().orEmpty(), b.getName().orEmpty()) == 0

        @JvmStatic
        fun isOwner(flags: Int): Boolean = flags and ContactRole.ROLE_OWNER.flag != 0

        @JvmStatic
        fun isAdministrator(flags: Int): Boolean = flags and ContactRole.ROLE_ADMIN.flag != 0

        @JvmStatic
        fun isAdmin(flags: Int): Boolean = hasAdminRole(flags)

        @JvmStatic
        fun isModerator(flags: Int): Boolean = flags and ContactRole.ROLE_MODER.flag != 0

        @JvmStatic
        fun isTrusted(flags: Int): Boolean = flags and ContactRole.ROLE_TRUST.flag != 0

        @JvmStatic
        fun isMuted(flags: Int): Boolean = flags and ContactRole.ROLE_MUTED.flag != 0

        /** Owners and admins. */
        @JvmStatic
        fun hasAdminRole(flags: Int): Boolean = isOwner(flags) || isAdministrator(flags)

        /** Owners, admins and moderators. */
        @JvmStatic
        fun hasPrivilegedRole(flags: Int): Boolean = hasAdminRole(flags) || isModerator(flags)

        /** Whose messages may go to the admin subchannel. */
        @JvmStatic
        fun canSendToAdmins(flags: Int): Boolean = hasPrivilegedRole(flags)

        /** Whether the roles make the user the channel's owner, whose roles can't be changed. */
        @JvmStatic
        fun isAuthorRoleSet(roles: List<ContactRole>?): Boolean = roles?.contains(ContactRole.ROLE_OWNER) == true

        @JvmStatic
        fun applyRoleChanges(roles: List<ContactRole>?, add: List<ContactRole>?, subtract: List<ContactRole>?): List<ContactRole> {
            val result = ArrayList<ContactRole>()
            roles?.let { result.addAll(it) }
            add?.forEach { if (!result.contains(it)) result.add(it) }
            subtract?.let { result.removeAll(it.toSet()) }
            return result
        }
    }
}
