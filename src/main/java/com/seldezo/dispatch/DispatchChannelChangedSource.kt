package com.seldezo.dispatch

import com.seldezo.dispatch.notifications.DispatchNotificationManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.dispatch.DispatchChannel
import javax.inject.Provider

/**
 * Spreads the news that a dispatch channel's calls changed: its notification is brought up to
 * date and the contact is announced as changed, so that the screens showing it refresh.
 */
class DispatchChannelChangedSource(
    private val notifications: DispatchNotificationManager,
    private val networkEnvironment: Provider<NetworkCoreEnvironment>,
) {
    fun onChannelChanged(channel: DispatchChannel) {
        notifications.updateChannelNotification(channel)
        networkEnvironment.get().notifyContact(false, channel)
    }

    /** A dispatch request finished for the channel: the same as a change. */
    fun notifyChanged(channel: DispatchChannel) = onChannelChanged(channel)
}
