package com.seldezo.dispatch.ui

import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.dispatch.DispatchAnalytics

/**
 * A view model of the dispatch part of the talk screen, for the selected dispatch channel: the
 * banner, the call queue or the active call.
 */
interface DispatchViewModel {
    /** The label shown next to a channel user (the dispatcher's), or null. */
    fun getUserLabel(channelUser: ChannelUser): String?

    /** Reads the selected dispatch channel and its calls again. */
    fun update()

    /** The talk button was pressed or released. */
    fun setButtonPressed(pressed: Boolean)

    /** @return true when the tap on the channel user was a dispatch action. */
    fun handleUserAction(channelUser: ChannelUser, method: DispatchAnalytics.AnalyticsMethod): Boolean

    /** @return true when the message belongs to a dispatch call of the channel. */
    fun handleIncomingMessage(message: VoiceMessage): Boolean
}
