package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import com.seldezo.client.core.SelectedContactImpl
import com.seldezo.client.core.events.SelectedContactChangedEvent
import com.seldezo.core.Alerter
import com.seldezo.core.ContactSource
import com.seldezo.core.OpenScreen
import com.seldezo.core.TtsAnnounceEvents
import com.seldezo.platform.ClientHolder
import com.seldezo.recents.Recents
import dagger.Lazy
import javax.inject.Inject

/**
 * Moves the selection through the contacts of the current account: all of them, users only or
 * channels only in name order, the recents in their order, or the indexed contacts (the
 * favorites, or every contact when there are none). Moving past either end wraps around. The
 * contact selected is announced when asked.
 */
class ContactSelectorImpl @Inject constructor(
    private val alerter: Lazy<Alerter>,
    private val accounts: Lazy<Accounts>,
    private val recents: Lazy<Recents>
) : ContactSelector {
    // The component builds a new selector on every request: they all hold the app's one selection.
    override val selectedContact: SelectedContact get() = selection

    private fun allContacts(): List<Contact> =
        accounts.get().currentAccount?.contacts?.allContacts()
            ?.filter { it.canSelect() }
            ?.sortedWith { a, b -> Contact.compareNames(a.getDisplayName(), b.getDisplayName()) }
            ?: emptyList()

    private fun recentContacts(): List<Contact> = recents.get().getItems().mapNotNull { it.contact }

    private fun indexedContacts(): List<Contact> {
        val all = allContacts()
        val favorites = all.filter { it.isFavorite() }
        return favorites.ifEmpty { all }
    }

    private fun move(list: List<Contact>, step: Int, source: ContactSource, announce: Boolean, events: TtsAnnounceEvents?): Boolean {
        if (list.isEmpty()) return false
        val current = selectedContact.contact
        val index = list.indexOfFirst { current != null && it.isSameAs(current) }
        val next = if (index < 0) {
            if (step > 0) 0 else list.size - 1
        } else {
            (index + step + list.size) % list.size
        }
        return select(list[next], source, announce, events)
    }

    private fun select(contact: Contact, source: ContactSource, announce: Boolean, events: TtsAnnounceEvents?): Boolean {
        val changed = setSelectedContact(contact, null, null, source)
        if (announce) alerter.get().announceContact(contact, events)
        return changed
    }

    override fun hasSelection(): Boolean = !selectedContact.isEmpty()

    override fun selectPrevious(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(allContacts(), -1, source, announce, announceEvents)

    override fun selectNext(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(allContacts(), 1, source, announce, announceEvents)

    override fun selectNextUser(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(allContacts().filter { it.getType() == Contact.TYPE_0 }, 1, source, announce, announceEvents)

    override fun selectPreviousUser(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(allContacts().filter { it.getType() == Contact.TYPE_0 }, -1, source, announce, announceEvents)

    override fun selectNextChannel(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(allContacts().filter { it.getType() == Contact.TYPE_1 }, 1, source, announce, announceEvents)

    override fun selectPreviousChannel(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(allContacts().filter { it.getType() == Contact.TYPE_1 }, -1, source, announce, announceEvents)

    override fun selectNextRecent(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(recentContacts(), 1, source, announce, announceEvents)

    override fun selectPreviousRecent(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(recentContacts(), -1, source, announce, announceEvents)

    override fun selectNextIndexedContact(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(indexedContacts(), 1, source, announce, announceEvents)

    override fun selectPreviousIndexedContact(source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean =
        move(indexedContacts(), -1, source, announce, announceEvents)

    override fun selectIndexedContact(index: Int, source: ContactSource, announce: Boolean, announceEvents: TtsAnnounceEvents?): Boolean {
        val contact = indexedContacts().getOrNull(index) ?: return false
        return select(contact, source, announce, announceEvents)
    }

    override fun setSelectedContact(contact: Contact?, subchannel: String?, channelUser: ChannelUser?, source: ContactSource, target: OpenScreen): Boolean =
        selectedContact.select(contact, subchannel, channelUser, source).isChanged.also { changed ->
            // The app hears of a new selection (AppInitializer restarts the plug-ins on it).
            if (changed && contact != null) ClientHolder.getClient()?.dispatchEvent(SelectedContactChangedEvent(contact))
        }

    private companion object {
        val selection: SelectedContact = SelectedContactImpl()
    }
}
