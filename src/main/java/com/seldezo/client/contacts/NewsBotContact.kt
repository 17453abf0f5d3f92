package com.seldezo.client.contacts

import com.seldezo.client.profiles.ProfileDescriptor
import com.seldezo.contacts.ContactAction
import com.seldezo.messages.MessageAction

/**
 * Singleton. clone returns the same instance and the action list cannot be replaced, so all
 * holders share one fixed state.
 */
object NewsBotContact : ContactUser("f##") {

    private val NEWS_BOT_ID = "news_bot"

    override fun getTypeName(): String = NEWS_BOT_ID

    /** Name of the last news entry the user checked, restored from storage when news starts. */
    @Volatile
    private var lastChecked: String? = null

    fun setLastChecked(name: String?) {
        lastChecked = name
    }

    override fun getMessageActions(): List<MessageAction> = listOf(
        MessageAction.DELETE,
        MessageAction.MEDIA_CONTROL
    )

    /**
     * Built once when the object initializes, and the same list is returned on every call.
     */
    private val contactTypes2 = buildContactTypes()

    override fun getContactActions(): List<ContactAction> = contactTypes2

    override fun createProfile(): ProfileDescriptor {
        return NewsBotProfile
    }

    override fun setContactActions(list: List<ContactAction>) {
        // Actions are fixed, changing not allowed
    }

    override fun isBuiltIn(): Boolean {
        return true
    }

    override fun isListable(): Boolean {
        return false
    }

    override fun isSystemContact(): Boolean {
        return true
    }

    override fun clone(): BaseContact2 {
        return this
    }

    private fun buildContactTypes(): List<ContactAction> {
        // All except ContactAction.DIRECT_NON_VOICE_MESSAGE
        val types = ContactAction.values().toMutableList()
        // Removes the first match, so the rest stay in enum declaration order.
        types.remove(ContactAction.DIRECT_NON_VOICE_MESSAGE)
        return types
    }
}
