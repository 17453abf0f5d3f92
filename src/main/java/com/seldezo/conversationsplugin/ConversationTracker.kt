package com.seldezo.conversationsplugin

import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.images.ReferencedImage
import com.seldezo.messages.Message
import io.reactivex.rxjava3.subjects.Subject

/**
 * Follows new conversations: incoming voice messages after a quiet period open one, sending to
 * the contact or looking at it closes it. As the listener of the profile images it puts the
 * contact's picture on the conversation's notification.
 */
interface ConversationTracker : ProfileImageHelperEvents {
    /** The count of open conversations not on screen. */
    val visibleCountSubject: Subject<Int>

    /** The count of all open conversations. */
    val countSubject: Subject<Int>

    fun getConversationCount(): Int

    fun getVisibleCount(): Int

    fun clear()

    fun cancelAll()

    fun start()

    fun stop()

    fun recordActivity(contactId: String)

    fun hasConversation(contactId: String?): Boolean

    /** @return true when the message opened a conversation (or belongs to one after a pause). */
    fun handleIncomingMessage(message: Message): Boolean

    fun updateConversationImage(image: ReferencedImage, contact: Contact)

    fun onMessageSent(toContactId: String)

    override fun onImageLoaded(image: ReferencedImage, contact: Contact) = updateConversationImage(image, contact)
}
