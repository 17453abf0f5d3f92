package com.seldezo.ui.channelmanagement

/**
 * One-off events of the create channel screen for its activity.
 */
sealed class ScreenEvent {
    /** The user left the first step: the screen closes. */
    data object Closed : ScreenEvent()

    data class ChannelCreatedEvent(val channelName: String) : ScreenEvent()

    data object CreateFailedEvent : ScreenEvent()
}
