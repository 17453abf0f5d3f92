/*
 * Turns incoming voice messages into new-conversation notifications: when a contact's last
 * recorded activity is older than the configured timeout, a Conversation is created, shown through
 * the notification manager and marked with a badge on the contact. Conversations end in
 * closeConversation, which is triggered by a notification dismissal, a sent message, a change of
 * selected contact or the UI going offline, and each end is reported to analytics. start() wires
 * those triggers, and stop() disposes the subscriptions and cancels the coroutine scope. Both maps
 * are changed under the conversations monitor, and two BehaviorSubjects publish the total and
 * visible counts after each change.
 */
package com.seldezo.conversationsplugin

import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactBadge
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.conversationsplugin.analytics.ConversationAnalyticsEvent
import com.seldezo.analytics.AnalyticsController
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.di.MainDispatcher
import com.seldezo.events.Event
import com.seldezo.events.SelectedContactChangedEvent
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import com.seldezo.messages.VoiceMessage
import com.seldezo.pttbus.PttBus
import com.seldezo.util.TimeUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ConversationTrackerImpl(
    private val notificationManager: ConversationNotificationManager,
    private val profileImageHelper: ProfileImageHelper,
    private val notificationDisplayNames: NotificationDisplayNameSupplierFactory,
    private val interactionTimeoutMinutes: ConfigEntry<Int>,
    private val contactSelector: ContactSelector?,
    private val contacts: ContactList,
    private val logger: Logger? = null,
    private val analytics: AnalyticsController? = null,
    private val pttBus: PttBus,
    private val uiManager: UiManager,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val disableChannels: Boolean = false,
) : ConversationTracker {

    /**
     * Holds at most one open conversation per contact ID; the map object is also the lock for
     * itself and lastActivityTimes.
     */
    private val conversations = hashMapOf<String, Conversation>()
    /**
     * The contact treated as on screen: its conversation is left out of the visible count and is
     * closed when the selection changes or the UI goes offline.
     */
    private var currentContactId: String? = null
    private var disposables: Disposable? = null
    private val scope = CoroutineScope(mainDispatcher)

    /**
     * A map of Contact IDs to the timestamp of their last activity, if any.
     *
     * We use this to decide if a new conversation can spawn.
     */
    private val lastActivityTimes = hashMapOf<String, Long>()

    /**
     * Example: with three open conversations, one of them for currentContactId, visible is 2 and
     * total is 3; with no current contact, hasConversation(null) matches nothing, so both are 3.
     */
    private fun updateCounts() {
        val isCapped = hasConversation(currentContactId)
        if (isCapped) {
            visibleCountSubject
                .onNext(conversations.size - 1)
        } else {
            visibleCountSubject
                .onNext(conversations.size)
        }

        countSubject
            .onNext(conversations.size)
    }

    override fun getConversationCount(): Int = conversations.size

    /**
     * Both subjects are seeded BehaviorSubjects, so first(0) completes at once with the latest
     * value and blockingGet does not wait.
     */
    override fun getVisibleCount(): Int {
        return visibleCountSubject
            .first(0)
            .blockingGet()
    }

    /**
     * Each conversation loses its notification and badge and is reported, but no close event is
     * set on it here.
     */
    override fun clear() {
        synchronized(conversations) {
            for (conversation in conversations.values) {
                notificationManager.cancel(conversation.getContactId())
                contacts.findContact(conversation.getContactId())?.removeBadge(
                    ContactBadge(
                        0,
                        "new_conversations_talk_badge_text",
                    ),
                )
                reportConversation(conversation)
            }
            conversations.clear()
            updateCounts()
        }
    }

    /**
     * clear() cancels the same notifications again; the nested synchronized on the same monitor is
     * reentrant, so this does not block itself.
     */
    override fun cancelAll() {
        synchronized(conversations) {
            for (conversation in conversations.values) {
                notificationManager.cancel(conversation.getContactId())
            }
            clear()
        }
    }

    /**
     * A dismissed conversation that carries no close event of its own is recorded as
     * NOTIFICATION_DISMISSED_IN_SYSTEM.
     */
    override fun start() {
        val disposables = CompositeDisposable()
        disposables.add(
            notificationManager.observeDismissed()
                .subscribe { conversation ->
                    closeConversation(
                        contactId = conversation.getContactId(),
                        method = conversation.getCloseEvent()
                            ?: ConversationAnalyticsEvent.NOTIFICATION_DISMISSED_IN_SYSTEM,
                    )
                },
        )

        // onSelectedContactChanged ignores any bus event that is not a
        // SelectedContactChangedEvent.
        disposables.add(
            pttBus.subscribeToCode(181, this::onSelectedContactChanged),
        )

        this.disposables = disposables

        // Each online-state value from the UI manager reaches updateActiveContact on the main
        // dispatcher.
        var collector = ActiveStateCollector()
        scope.launch {
            uiManager.getOnlineState().collect(collector)
        }
    }

    override fun stop() {
        disposables?.dispose()
        disposables = null

        scope.cancel()
    }

    override fun recordActivity(contactId: String) {
        synchronized(conversations) { lastActivityTimes[contactId] = TimeUtils.getSyncedTime() }
    }

    override fun hasConversation(contactId: String?): Boolean {
        return synchronized(conversations) { conversations[contactId] != null }
    }

    /**
     * Missing activity counts as time 0, so the elapsed time equals the current synced time and
     * exceeds the timeout, which lets a contact's first voice message open a conversation.
     */
    private fun getElapsedTime(currentTime: Long, contactId: String): Long {
        val lastActivityAt = lastActivityTimes[contactId] ?: 0

        return currentTime - lastActivityAt
    }

    private fun onSelectedContactChanged(event: Event) {
        if (event is SelectedContactChangedEvent) {
            updateSelectedContact(event.contact)
        }
    }

    /**
     * Offline closes the selected contact's conversation as a SCREEN_VIEW and forgets the
     * selection. Online re-reads the selection and republishes counts, so that contact's
     * conversation drops out of the visible count.
     */
    private fun updateActiveContact(isOnline: Boolean) {
        if (!isOnline) {
            val selectedId = currentContactId
            if (selectedId != null) {
                closeConversation(
                    contactId = selectedId,
                    method = ConversationAnalyticsEvent.SCREEN_VIEW,
                )

                currentContactId = null
            }

            return
        }

        currentContactId = contactSelector?.selectedContact?.contact?.getId()
        updateCounts()
    }

    /**
     * Acts only when a contact is already current: closes its conversation, then switches to the
     * new contact, which may be null. With no current contact the event is ignored, and the
     * selection is next set by updateActiveContact.
     */
    private fun updateSelectedContact(contact: Contact?) {
        val currentId = currentContactId
        if (currentId != null) {
            closeConversation(
                contactId = currentId,
                method = ConversationAnalyticsEvent.SCREEN_VIEW,
            )

            currentContactId = contact?.getId()
            updateCounts()
        }
    }

    @Suppress("KotlinConstantConditions")
    override fun handleIncomingMessage(message: Message): Boolean {
        if (message.contact.isChannel()) {
            if (disableChannels) {
                return false
            }
        }

        synchronized(conversations) {
            val contactId = message.contact.getId().orEmpty()
            if (contactId.isEmpty()) {
                logger?.logWarning(
                    "(NEW CONVERSATIONS) Unable to handle new conversation for contact without ID",
                )

                return false
            }

            // Both gaps are measured before the activity time is overwritten; elapsedTime treats a
            // missing entry as 0, while elapsedTimeOrNull keeps it null for analytics.
            val currentTime = TimeUtils.getSyncedTime()
            val elapsedTime = getElapsedTime(currentTime, contactId)
            val elapsedTimeOrNull = getElapsedTimeOrNull(currentTime, contactId)
            // Stored before the voice check, so non-voice messages also reset the inactivity timer
            // without opening a conversation.
            lastActivityTimes[contactId] = currentTime

            if (message !is VoiceMessage) {
                return false
            }

            // An existing conversation takes the message and its notification is refreshed
            // whatever the gap; the method still returns true only if the timeout has also passed.
            val conversation = conversations[contactId]
            if (conversation != null) {
                conversation.addMessage(
                    ConversationMessage(message, notificationDisplayNames.constructChildItemDisplayName(message)),
                )

                notificationManager.show(conversation)
            }

            // Minutes are converted to milliseconds to match the synced clock, e.g. 5 becomes
            // 300000. The value is read on every message, so a config change applies to the next
            // one.
            val defaultTimeout = TimeUnit.MILLISECONDS.convert(
                interactionTimeoutMinutes.value.toLong(),
                TimeUnit.MINUTES,
            )

            // Strictly greater: with a 300000 ms timeout, a message 299999 ms after the last
            // activity opens nothing and returns false.
            if (elapsedTime > defaultTimeout) {
                if (conversation != null) {
                    return true
                }

                val image = profileImageHelper.getImage(
                    message.contact,
                    true,
                    true,
                    0.0F,
                    0.0F,
                )

                // A contact without a name gets no conversation and the message is refused.
                val contactName = message.contact.getName() ?: return false
                val notificationDisplayName = notificationDisplayNames.constructNotificationTitleDisplayName(
                    contactName,
                    message,
                    false,
                    false,
                )

                val newConversation = Conversation(
                    contactId,
                    arrayListOf(ConversationMessage(message, notificationDisplayNames.constructChildItemDisplayName(message))),
                    image,
                    notificationDisplayName,
                )

                // The gap is null when the contact had no earlier activity, and it is sent with
                // the rest of the data when the conversation is reported.
                val details = newConversation.getEventData()
                details.put("new_convo_timeout", elapsedTimeOrNull)

                notificationManager.show(newConversation)
                conversations[contactId] = newConversation
                message.contact.addBadge(
                    ContactBadge(
                        0,
                        "new_conversations_talk_badge_text",
                    ),
                )

                updateCounts()

                return true
            }
        }

        return false
    }

    override fun updateConversationImage(
        image: ReferencedImage,
        contact: Contact,
    ) {
        synchronized(conversations) {
            // Only an existing conversation gets the new image and is re-shown; none is created
            // here.
            val contactId = contact.getId() ?: return
            val existingConversation = conversations[contactId]
            if (existingConversation != null) {
                existingConversation.setImage(image)
                notificationManager.show(existingConversation)
            }
        }
    }

    private fun getElapsedTimeOrNull(currentTime: Long, contactId: String): Long? {
        val lastActivityAt = lastActivityTimes[contactId] ?: return null

        return currentTime - lastActivityAt
    }

    /**
     * Recording activity first means the next conversation from this contact needs a full timeout
     * after this send.
     */
    override fun onMessageSent(toContactId: String) {
        recordActivity(toContactId)
        closeConversation(
            contactId = toContactId,
            method = ConversationAnalyticsEvent.MESSAGE_SENT,
        )
    }

    /**
     * Always tries to remove the contact's badge, even without a conversation, and logs a warning
     * when the map and the badge disagree in either direction; method may be null and becomes the
     * conversation's close event.
     */
    private fun closeConversation(
        contactId: String,
        method: ConversationAnalyticsEvent?,
    ) {
        synchronized(conversations) {
            val conversation = conversations.remove(contactId)
            val contact = contacts.findContact(contactId)
            val removedBadge = contact?.removeBadge(
                ContactBadge(
                    0,
                    "new_conversations_talk_badge_text",
                ),
            )

            if (conversation != null) {
                if (removedBadge != true) {
                    logger?.logWarning(
                        "(NEW CONVERSATIONS) Dismissed new conversation but unable to remove badge.",
                    )
                }

                conversation.setCloseEvent(method)
                reportConversation(conversation)
                notificationManager.cancel(contactId)
                updateCounts()
                return
            }

            if (removedBadge == true) {
                logger?.logWarning(
                    "(NEW CONVERSATIONS) Had no new conversation for ${contact?.getName()} but still had a badge.",
                )
            }
        }
    }

    /**
     * active_time is the current synced time minus the conversation's start time; without an
     * analytics controller the data only goes to the debug log.
     */
    private fun reportConversation(conversation: Conversation) {
        val currentTime = TimeUtils.getSyncedTime()
        var et = currentTime - conversation.getStartTime()
        conversation.getEventData().put("active_time", et)
        val analyticsController = analytics
        if (analyticsController != null) {
            analyticsController.log(conversation.getEventData())
        } else {
            logger?.logDebug("(NEW CONVERSATIONS) Unable to log analytics ${conversation.getEventData()}")
        }
    }

    /**
     * Seeded with 0 so that getVisibleCount and new subscribers have a value before the first
     * updateCounts call.
     */
    override val visibleCountSubject: Subject<Int> = BehaviorSubject.create<Int>().apply {
        onNext(0)
    }
    override val countSubject: Subject<Int> = BehaviorSubject.create<Int>().apply {
        onNext(0)
    }

    private inner class ActiveStateCollector() : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            updateActiveContact(value)
        }
    }
}
