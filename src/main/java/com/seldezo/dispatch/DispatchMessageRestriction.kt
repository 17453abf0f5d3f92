package com.seldezo.dispatch

import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.messages.Message
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.plugins.dispatch.DispatchChannel

class DispatchMessageRestriction(private val foregroundActivityTracker: ForegroundActivityTracker) : IncomingMessageRestriction {
    override fun evaluate(message: Message): IncomingMessageRestriction.RestrictionStatus {
        // Contacts that are not dispatch channels, or channels without dispatch info, are never
        // restricted.
        val dispatchChannel = message.contact as? DispatchChannel ?: return IncomingMessageRestriction.RestrictionStatus.ALLOWED
        val queue = dispatchChannel.dispatchInfo ?: return IncomingMessageRestriction.RestrictionStatus.ALLOWED
        // Only messages with a real time on a queue whose isActive is true lose their notification,
        // and only while the app is in the background.
        val isPlayable = queue.isActive && message.time != -1L
        return if (isPlayable) {
            if (foregroundActivityTracker.isInForeground) IncomingMessageRestriction.RestrictionStatus.ALLOWED else IncomingMessageRestriction.RestrictionStatus.SKIP_NOTIFICATION
        } else {
            IncomingMessageRestriction.RestrictionStatus.ALLOWED
        }
    }
}
