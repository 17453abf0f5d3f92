/*
 * Builds the intents attached to message notifications and handles them when they fire. Activation
 * yields either the package launch intent, in muted UI state, or an ACTIVATE_ACTION intent aimed
 * at ProxyActivity. Deletion yields a DELETE_ACTION intent aimed at NotificationIconReceiver.
 * handleIntent routes these two actions to opening the contact or to removing the stored
 * notification and posting a DismissNotificationEvent. The Lazy dependencies are resolved only
 * when first used.
 */
package com.seldezo.ui.notifications

import android.content.Context
import android.content.Intent
import com.seldezo.client.core.events.DismissNotificationEvent
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.ProxyActivity
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationIntents @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val messageNotificationManagerProvider: Lazy<MessageNotificationManager>,
    private val uiManagerProvider: Lazy<UiManager>,
    private val pttBusProvider: Lazy<PttBus>,
) {

    companion object {
        private const val ACTIVATE_ACTION = "com.seldezo.activateNotification"
        private const val DELETE_ACTION = "com.seldezo.deleteNotification"

        private const val CONTACT_NAME_KEY = "contact_name"
        private const val IS_CHANNEL_KEY = "is_channel"
    }

    fun createActivityIntent(
        username: String,
        channel: Boolean,
        accountId: String,
        connectChannelOnClick: Boolean,
        invitedCoworkerJoined: Boolean,
    ): Intent {
        // While muted, only the contact name and channel flag travel with the launch intent; if
        // the package has no launch intent, an empty Intent is returned.
        if (uiManagerProvider.get().isMutedState) {
            // Plain app launch intent that only carries the contact
            return appContext.packageManager.getLaunchIntentForPackage(appContext.packageName).also {
                it?.putExtra(CONTACT_NAME_KEY, username)
                it?.putExtra(IS_CHANNEL_KEY, channel)
            } ?: Intent()
        }
        return Intent(ACTIVATE_ACTION, null).apply {
            setClassName(appContext, ProxyActivity::class.java.name)
            putExtra("com.seldezo.name", username)
            putExtra("com.seldezo.channel", channel)
            putExtra("com.seldezo.accountId", accountId)
            putExtra("com.seldezo.connectChannel", connectChannelOnClick)
            // A true invitedCoworkerJoined turns off opening the history screen.
            putExtra("com.seldezo.openHistoryScreen", !invitedCoworkerJoined)
        }
    }

    fun createDeleteIntent(
        username: String,
        channel: Boolean,
        accountId: String,
        id: String?
    ): Intent {
        return Intent(DELETE_ACTION, null).apply {
            setClassName(appContext, NotificationIconReceiver::class.java.name)
            putExtra("com.seldezo.name", username)
            putExtra("com.seldezo.channel", channel)
            putExtra("com.seldezo.accountId", accountId)
            // The contact id may be null when the contact is unknown.
            putExtra("com.seldezo.id", id)
        }
    }

    /**
     * Returns true only for the two actions built here, so callers can handle any other intent on
     * false.
     */
    fun handleIntent(context: Context, intent: Intent): Boolean {
        when (intent.action) {
            ACTIVATE_ACTION -> {
                openContact(context, intent)
                return true
            }
            DELETE_ACTION -> {
                deleteNotification(intent)
                return true
            }
            else -> return false
        }
    }

    private fun openContact(
        context: Context,
        intent: Intent,
    ) {
        val copyIntent = uiManagerProvider.get().getIntentCopy()
        // CLEAR_TOP is added to the copied UI intent. The notification's extras are then merged
        // over it, replacing any extras with the same keys.
        copyIntent.flags = copyIntent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        copyIntent.putExtra("com.seldezo.activateContact", true)
        copyIntent.putExtras(intent)
        context.startActivity(copyIntent)
    }

    private fun deleteNotification(intent: Intent) {
        val name = intent.getStringExtra("com.seldezo.name")
        val channel = intent.getBooleanExtra("com.seldezo.channel", false)
        val accountId = intent.getStringExtra("com.seldezo.accountId")
        // A missing name or accountId is passed on as an empty string.
        messageNotificationManagerProvider.get().removeNotification(name ?: "", channel, accountId ?: "")

        val id = intent.getStringExtra("com.seldezo.id")
        // A null id is posted as an empty string.
        pttBusProvider.get().post(DismissNotificationEvent(id ?: ""))
    }
}
