package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.util.Flag
import com.seldezo.utils.ErrorHolder
import javax.inject.Inject

/**
 * Tells the talk screen whether a call alert can be sent to a contact, by the rules of the alert
 * button. The flags given are filled with the button's enabled and clickable state.
 */
class CallAlertAvailability @Inject constructor(
    private val alertButtonVisibility: AlertButtonVisibilityUseCase
) {
    fun isAvailable(
        contact: Contact?,
        enabled: Flag?,
        error: ErrorHolder?,
        skipOfflineModeCheck: Boolean,
        forSendingLocation: Boolean,
        clickable: Flag?
    ): Boolean = contact != null && alertButtonVisibility.canSendToContact(
        contact, enabled, error, skipOfflineModeCheck, forSendingLocation, clickable
    )
}
