package com.seldezo.client.contacts

import com.seldezo.client.profiles.ProfileDescriptor
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactAction
import com.seldezo.messages.MessageAction
import com.seldezo.recents.RecentsCallback

/**
 * Singleton. clone returns the same instance and the action list cannot be replaced, so all
 * holders share one fixed state.
 */
object NewsBotContact : ContactUser("f##"), RecentsCallback {

    private val NEWS_BOT_ID = "news_bot"

    override fun getTypeName(): String = NEWS_BOT_ID

    /**
     * What the user last checked of the news: the time of the newest news when the bot was last
     * opened from the recents; restored from storage when news starts.
     */
    @Volatile
    private var lastChecked: String? = null

    fun setLastChecked(name: String?) {
        lastChecked = name
    }

    /** Opening the news bot from the recents counts as checking the news it holds. */
    override fun onRecentSelected(contact: Contact?) {
        if (contact === this) lastChecked = getLastMessageTime().toString()
    }

    override fun getMessageActions(): List<MessageAction> = listOf(
        MessageAction.DELETE,
        MessageAction.MEDIA_CONTROL
    )

    /**
     * Built once when the object initializes, and the same list is returned on every call.
     */
    private val contactTypes2 = buildContactTypes()

    override fun getActions(): List<ContactAction> = contactTypes2

    override fun createProfile(): ProfileDescriptor {
        return NewsBotProfile
    }

    override fun setActions(value: List<ContactAction>?) {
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
