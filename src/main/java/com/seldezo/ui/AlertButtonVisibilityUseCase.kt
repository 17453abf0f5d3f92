package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.util.ActionResult
import com.seldezo.utils.ErrorHolder

/**
 * Decides whether an alert (or a location) can be sent to a contact, and fills the holders that
 * the screen shows: the button state, the reason it is off and whether it can be clicked.
 */
interface AlertButtonVisibilityUseCase {
    fun canSendToContact(
        contact: Contact,
        enableButton: ActionResult?,
        error: ErrorHolder?,
        skipOfflineModeCheck: Boolean,
        forSendingLocation: Boolean,
        clickable: ActionResult?,
    ): Boolean
}
