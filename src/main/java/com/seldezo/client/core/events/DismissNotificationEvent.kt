package com.seldezo.client.core.events

import com.seldezo.events.NotificationDismissedEvent

/**
 * Type 57: the user dismissed the notification with the given id.
 */
open class DismissNotificationEvent(override val notificationId: String?) : ChannelActionEvent(57), NotificationDismissedEvent
