package com.seldezo.platform.messages

import com.seldezo.core.UiManager
import com.seldezo.messages.restrictions.MessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction

/**
 * Puts an outgoing message restriction in force on the device: commands go to the restriction,
 * and a change of its status locks or unlocks the app's UI.
 */
class PlatformMessageFilter(
    private val restriction: OutgoingMessageRestriction,
    private val uiManager: UiManager,
) : OutgoingMessageRestriction by restriction {

    override fun onStatusChanged(status: MessageRestriction) {
        restriction.onStatusChanged(status)
        uiManager.setLocked(status.isActive)
    }
}
