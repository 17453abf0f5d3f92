package com.seldezo.platform.input

import com.seldezo.client.core.BasePttButton
import com.seldezo.client.core.ClientCore
import com.seldezo.contacts.Contact

/**
 * Finds a button's target in the client's contacts: the contact bound to the button (by its id) at
 * the role's position for the signed-in network, else (for talking) the contact selected on screen.
 */
class ClientContactFinder(
    private val client: ClientCore?,
    private val currentContact: () -> Contact?
) : ContactFinder {

    override fun find(button: BasePttButton, forMessage: Boolean, role: Int): ContactFinder.Result {
        val bound = boundContact(button, role)
        val contact = bound ?: if (forMessage) null else currentContact()
        return if (contact == null) ContactFinder.Result.notFound() else ContactFinder.Result.found(contact)
    }

    private fun boundContact(button: BasePttButton, role: Int): Contact? {
        val core = client ?: return null
        val network = core.networkName ?: return null
        val name = button.getButtonName(role, network) ?: return null
        // The configuration screen binds a contact by its id (as the button list reads it back).
        return core.contactList?.findById(name)
    }
}
