package com.seldezo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.MissedMessageInterceptor
import com.seldezo.history.HistoryItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Counts the messages that were missed while the history was not looked at, for the badge of the
 * history button and the missed-message chips of the history list. It watches the contact
 * manager's missed messages and publishes the unread count as [State].
 */
@HiltViewModel
class HistoryMessageIndicatorsViewModel @Inject constructor(
    private val contactManager: ContactManager,
) : ViewModel(), MissedMessageInterceptor {

    data class State(val unreadCount: Int)

    private val missed = LinkedHashSet<HistoryItem>()
    private val state = MutableLiveData(State(0))

    /** The dispatch call whose history is shown; a new call starts with no missed messages. */
    var callId: Long = -1
        set(value) {
            if (field != value) {
                field = value
                synchronized(missed) { missed.clear() }
                publish()
            }
        }

    init {
        contactManager.addMissedMessageInterceptor(this)
    }

    fun getState(): LiveData<State> = state

    override fun interceptMissedMessage(contact: Contact, message: HistoryItem, tryAfterDelay: () -> Boolean): Boolean = false

    override fun onMissedMessageAdded(contact: Contact, message: HistoryItem) {
        if (!message.isRead) {
            synchronized(missed) { missed.add(message) }
            publish()
        }
    }

    override fun onMissedMessagesAdded(contact: Contact, messages: List<HistoryItem>) {
        synchronized(missed) { messages.filterTo(missed) { !it.isRead } }
        publish()
    }

    override fun onMissedMessageRemoved(contact: Contact, message: HistoryItem) {
        synchronized(missed) { missed.remove(message) }
        publish()
    }

    private fun publish() {
        val count = synchronized(missed) {
            missed.removeAll { it.isRead }
            missed.size
        }
        state.postValue(State(count))
    }

    override fun onCleared() {
        contactManager.removeMissedMessageInterceptor(this)
        super.onCleared()
    }
}
