/*
 * Keeps one plug-in notification per active dispatch channel, listing that channel's pending
 * calls, and hides it once none are pending. updateChannelNotification drives this: it collects
 * the pending calls, gets a new notification through getNextNotification only while the app is in
 * the background, then sets the primary action and text lines. The per-channel map and the active
 * count are shared state guarded by synchronized(this). The profile image helper starts with each
 * new notification and stops when the count reaches zero or clearNotifications runs.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.ContactSource
import com.seldezo.core.DisplayNames
import com.seldezo.core.R
import com.seldezo.core.UiManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.dispatch.notifications.DispatchNotificationManager
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.PlugInNotification
import com.seldezo.plugins.PlugInNotificationAction
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.ui.TextFormatter
import dagger.Lazy
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * The implementation of the DispatchNotificationManager.
 *
 * Shows and hides notifications about pending calls.
 */
class DispatchNotificationController @Inject constructor(
    private val plugInNotifications: Lazy<PlugInNotificationManager>,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
    private val profileImageHelper: ProfileImageHelper,
    private val config: Config,
    private val foregroundTracker: ForegroundActivityTracker,
    private val uiManager: UiManager,
    private val activeAccount: GetActiveAccountUseCase,
) : DispatchNotificationManager, ProfileImageHelperEvents {

    /**
     * Fetched from the Lazy on each access, so the plug-in manager is not obtained until a
     * notification is first created.
     */
    private val plugInNotificationManager: PlugInNotificationManager
        get() = plugInNotifications.get()

    /**
     * Keyed by channel id, which may be null; an entry exists only while its notification is
     * shown.
     */
    private val notificationsByChannelId = HashMap<String?, PlugInNotification>()

    /**
     * Counts notifications made by getNextNotification that are not yet hidden; when it falls to
     * zero the profile image helper is stopped.
     */
    private var activeNotificationCount = 0

    private fun getNextNotification(channel: DispatchChannel): PlugInNotification? {
        // While the app is in the foreground no notification is created, so
        // updateChannelNotification returns early for a channel that has none yet.
        if (foregroundTracker.isInForeground) {
            return null
        }
        val result = plugInNotificationManager.createNotification(true)
        val size = TextFormatter.getDimension(R.dimen.grid27)
        profileImageHelper.start(this, size)

        val theme = config.themeMode.value.isDark()
        result.image = profileImageHelper.getImage(channel, theme, true, 0.0f, 0.0f)
        result.count = R.drawable.ic_text
        synchronized(this) {
            activeNotificationCount += 1
        }
        return result
    }

    private fun openChannel(id: String?) {
        activeAccount()?.contacts?.findById(id)?.let { contact ->
            uiManager.openContactChannel(contact, "", null, ContactSource.None)
        }
    }

    override fun updateChannelNotification(channel: DispatchChannel) {
        // Only channels whose dispatch info isActive returns true are handled; null dispatch info
        // also returns here.
        if (channel.dispatchInfo?.isActive != true) {
            return
        }
        synchronized(this) {
            var notification = notificationsByChannelId[channel.getId()]
            val calls = channel.dispatchInfo?.findCalls(::isCallPending)
            if (calls.isNullOrEmpty()) {
                // Hide if there is a notification for this channel.
                if (notification != null) {
                    notification.visible = false
                    notificationsByChannelId.remove(channel.getId())
                    // Decremented only when a notification existed. For example, with two channels
                    // shown, hiding one leaves 1 and the helper keeps running; hiding the second
                    // reaches 0 and stops it.
                    if (--activeNotificationCount == 0) {
                        profileImageHelper.stop()
                    }
                }
                return
            }
            if (notification == null) {
                notification = getNextNotification(channel) ?: return
            }

            notification.primaryAction = PlugInNotificationAction(
                "primary",
                displayNames.getContactDisplayName(channel) ?: "",
                null,
                false,
                true,
                true,
            ) {
                // Looks the channel up again by id when the action runs, so nothing happens if the
                // account or contact is gone by then.
                openChannel(channel.getId())
            }
            val lines = ArrayList<String>()
            for (call in calls) {
                val message = call.messages?.lastOrNull()
                // Each pending call gives one line. It is the template with %name% replaced by the
                // last message's text, or by the call address when there is no message, followed
                // by a part chosen by message type. For example, a picture message appends the
                // image-message string and any other type appends nothing.
                val text = languageManager.getString("dispatch_notification_call_info")
                    .replace("%name%", message?.text ?: call.address.orEmpty()) + when (message) {
                    is TextMessage -> message.textBody
                    is PictureMessage -> languageManager.getString("notification_image_message")
                    is VoiceMessage -> languageManager.getString("notification_audio_message")
                    is LocationMessage -> languageManager.getString("notification_location_message")
                    else -> ""
                }
                lines.add(text)
            }
            notification.lines = lines
            notification.visible = true
            notificationsByChannelId[channel.getId()] = notification
        }
    }

    private fun isCallPending(call: DispatchCall) = call.state == CallState.PENDING

    override fun clearNotifications() {
        synchronized(this) {
            for (notification in notificationsByChannelId.values) {
                notification.visible = false
            }
            notificationsByChannelId.clear()
            activeNotificationCount = 0
            // Sets the count straight to zero because every tracked notification was just hidden.
            profileImageHelper.stop()
        }
    }

    /**
     * Set an image for the specified channel.
     */
    override fun onImageLoaded(image: ReferencedImage, contact: Contact) {
        notificationsByChannelId[contact.getId()]?.image = image
    }
}
