package com.seldezo.contacts

import com.seldezo.client.profiles.UpsellProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects the upsell tags of the channels in the contact list, from their profiles. Until a list
 * is loaded the tags are null; after that, the set of tags of the channels it holds.
 */
class UpsellTagManagerImpl @Inject constructor() : UpsellTagManager {
    private val tagsByContact = HashMap<String, String>()
    private val _tags = MutableStateFlow<Set<String>?>(null)

    override val tags: StateFlow<Set<String>?> get() = _tags

    private fun tagOf(contact: Contact): String? =
        (contact.getProfile() as? UpsellProfile)?.getUpsellTag()?.takeIf { it.isNotEmpty() }

    private fun keyOf(contact: Contact): String = "${contact.getType()}\n${contact.getName().orEmpty().lowercase()}"

    private fun publish() {
        _tags.value = tagsByContact.values.toSet()
    }

    @Synchronized
    override fun loadContacts(contacts: ContactList?) {
        tagsByContact.clear()
        contacts?.allContacts()?.forEach { contact -> tagOf(contact)?.let { tagsByContact[keyOf(contact)] = it } }
        publish()
    }

    @Synchronized
    override fun addContact(contact: Contact) {
        val tag = tagOf(contact)
        if (tag != null) tagsByContact[keyOf(contact)] = tag else tagsByContact.remove(keyOf(contact))
        publish()
    }

    @Synchronized
    override fun removeContact(contact: Contact) {
        if (tagsByContact.remove(keyOf(contact)) != null) publish()
    }

    @Synchronized
    override fun clear() {
        tagsByContact.clear()
        _tags.value = null
    }
}
