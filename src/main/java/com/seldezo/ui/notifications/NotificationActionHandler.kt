/*
 * Builds the intents behind notification actions and carries them out when they come back. Each
 * create method sets one of four private action strings and targets ProxyActivity (open app, open
 * talk screen) or NotificationIconReceiver (toggle status, toggle message) by explicit class name.
 * handleNotificationIntent then dispatches on that action string. Actions that carry a contact
 * pass the selection through extras: putContactExtras writes them and readContactExtra looks the
 * contact up again in the current client's directory. Every handler except openApp does nothing
 * when ClientHolder returns no client.
 */
package com.seldezo.ui.notifications

import android.content.Context
import android.content.Intent
import com.seldezo.analytics.AnalyticsEvent4
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.core.SelectedContactImpl
import com.seldezo.contacts.SelectedContact
import com.seldezo.core.ContactSource
import com.seldezo.core.CoreServices
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.ui.ProxyActivity
import kotlin.jvm.JvmStatic

object NotificationActionHandler {

    /**
     * These values must match on both ends, since handleNotificationIntent compares intent.action
     * against these same constants.
     */
    private const val ACTION_OPEN_APP = "com.seldezo.openApp"
    private const val ACTION_OPEN_TALK_SCREEN = "com.seldezo.openTalkScreen"
    private const val ACTION_TOGGLE_STATUS = "com.seldezo.toggleStatus"
    private const val ACTION_TOGGLE_MESSAGE = "com.seldezo.toggleMessage"

    /**
     * Builds an intent for the "Open App" notification action.
     */
    fun createOpenAppIntent(): Intent {
        // The explicit class name, resolved against the app context, picks the receiving
        // component; the action string only selects the handler branch.
        return Intent(ACTION_OPEN_APP, null).apply {
            setClassName(CoreServices.accessors.appContext, ProxyActivity::class.java.name)
        }
    }

    /**
     * Builds an intent for the "Open Talk Screen" notification action, for the contact
     * indicated by the given [selectedContact].
     */
    fun createOpenTalkScreenIntent(selectedContact: SelectedContact?): Intent {
        return Intent(ACTION_OPEN_TALK_SCREEN, null).apply {
            setClassName(CoreServices.accessors.appContext, ProxyActivity::class.java.name)

            // With a null selection, or one without a contact, no extras are written, and the
            // handler later reads the defaults: a null name and a non-channel flag.
            putContactExtras(this, selectedContact)
        }
    }

    /**
     * Builds an intent for the "Toggle Status" notification action.
     */
    fun createToggleStatusIntent(): Intent {
        return Intent(ACTION_TOGGLE_STATUS, null).apply {
            setClassName(CoreServices.accessors.appContext, NotificationIconReceiver::class.java.name)
        }
    }

    /**
     * Builds an intent for the "Toggle Message" notification action, for the contact
     * indicated by the given [selectedContact].
     */
    fun createToggleMessageIntent(selectedContact: SelectedContact?): Intent {
        return Intent(ACTION_TOGGLE_MESSAGE, null).apply {
            setClassName(CoreServices.accessors.appContext, NotificationIconReceiver::class.java.name)

            putContactExtras(this, selectedContact)
        }
    }

    /**
     * Handles a notification action intent; returns whether its action was recognized.
     */
    @JvmStatic
    fun handleNotificationIntent(context: Context, intent: Intent): Boolean {
        // A null or unknown action matches no branch and returns false, leaving the intent to the
        // caller.
        when (intent.action) {
            ACTION_OPEN_APP -> {
                openApp(context)

                return true
            }
            ACTION_OPEN_TALK_SCREEN -> {
                handleOpenTalkScreen(context, intent)

                return true
            }
            ACTION_TOGGLE_STATUS -> {
                toggleStatus()

                return true
            }
            ACTION_TOGGLE_MESSAGE -> {
                toggleMessage(intent)

                return true
            }
        }

        return false
    }

    private fun putContactExtras(intent: Intent, selectedContact: SelectedContact?) {
        // Returns without writing anything when either the selection or its contact is null.
        val contact = selectedContact?.contact ?: return

        intent.putExtra("com.seldezo.name", contact.getName())
        // The contact is stored only as a name plus this flag; readContactExtra uses the flag to
        // choose findChannel or findUser.
        intent.putExtra("com.seldezo.channel", contact is ChannelContact)
        intent.putExtra("com.seldezo.subchannel", selectedContact.channelName)
        intent.putExtra("com.seldezo.channelUser", selectedContact.user?.getName())
        // sourceType is read back with getIntExtra under this key, defaulting to 0, and passed to
        // ContactAuthor.parser.
        intent.putExtra("com.seldezo.channelUserRoles", selectedContact.sourceType)
    }

    /**
     * Rebuilds a SelectedContact against the live client, returning null when there is no client
     * or the named contact is not found in the directory.
     */
    private fun readContactExtra(intent: Intent): SelectedContact? {
        val client = ClientHolder.getClient() ?: return null

        val name = intent.getStringExtra("com.seldezo.name")
        val isChannel = intent.getBooleanExtra("com.seldezo.channel", false)

        val contact = if (isChannel) client.contactsDirectory.findChannel(name)
        else client.contactsDirectory.findUser(name)

        contact ?: return null

        val subchannelName = intent.getStringExtra("com.seldezo.subchannel")
        val author = ContactAuthor.parser.parse(
            intent.getStringExtra("com.seldezo.channelUser"),
            null,
            intent.getIntExtra("com.seldezo.channelUserRoles", 0)
        )

        return SelectedContactImpl(contact, subchannelName, author)
    }

    private fun openApp(context: Context) {
        val intent = CoreServices.accessors.uiManager.getIntentCopy()

        context.startActivity(intent)
    }

    private fun handleOpenTalkScreen(context: Context, data: Intent) {
        val client = ClientHolder.getClient() ?: return
        // Without an authenticated connection the action is dropped unless contacts are always
        // shown. In that case nothing starts, not even the activity.
        if (!client.isAuthenticatedConnected && !client.isAlwaysShowContacts) {
            return
        }

        // A contact that cannot be resolved skips the talk start, but the activity below is still
        // launched.
        val selectedContact = readContactExtra(data)
        if (selectedContact != null) {
            client.startTalkWithUser(
                selectedContact.contact,
                selectedContact.channelName,
                selectedContact.subchannel,
                ContactSource.PushNotification
            )
        }

        val intent = CoreServices.accessors.uiManager.getIntentCopy()
        // CLEAR_TOP is ORed onto the intent's existing flags, so activities above the target are
        // finished rather than a new copy being stacked.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP

        context.startActivity(intent)
    }

    private fun toggleStatus() {
        val client = ClientHolder.getClient() ?: return

        // The status counts as 0 when offline mode is on, or when the client is neither connecting
        // nor authenticated. Otherwise it is connectionState2.
        val currentStatus = if (!client.isOfflineMode && (client.isConnecting2 || client.isAuthenticatedConnected)) {
            client.connectionState2
        } else {
            0
        }

        // Worked cases: status 0 only signs in. Status 2 with isSolo sets rank 3, not outgoing.
        // Status 2 without isSolo sets rank 2, outgoing. Any other non-zero status sets rank 2,
        // not outgoing.
        when(currentStatus) {
            0 -> {
                if (!client.isAuthenticatedConnected) {
                    client.startSignInWithDefaults()
                }
            }
            else -> {
                var rank = 2
                var isOutgoing = false
                if (currentStatus == 2) {
                    if (client.isSolo) {
                        rank = 3
                    } else {
                        isOutgoing = true
                    }
                }
                // The same rank and flag go to the client and to the analytics event.
                client.setRank(rank, isOutgoing)
                CoreServices.accessors.analyticsController.track(
                    AnalyticsEvent4.StatusEvent.create(rank, isOutgoing)
                )

                // Reached when the client is connecting but not yet authenticated, so sign-in is
                // started after the rank is set.
                if (!client.isAuthenticatedConnected) {
                    client.startSignInWithDefaults()
                }
            }
        }
    }

    private fun toggleMessage(data: Intent) {
        val client = ClientHolder.getClient() ?: return

        // An outgoing message in progress turns this action into a stop; otherwise it is a start,
        // so one action both begins and ends messages.
        val fm = client.messageState
        if (fm.outgoingMessage != null) {
            val logger = CoreServices.accessors.logger
            logger.info("Message end (notification, toggle)")

            // When messageManager is null, neither stop nor start happens, but the log line has
            // already been written.
            CoreServices.accessors.messageManager?.stop()
        } else {
            val logger = CoreServices.accessors.logger
            logger.info("Message begin (notification, toggle)")

            val selectedContact = readContactExtra(data)
            // If the extras resolve to no contact, no message starts, even though the begin line
            // was logged.
            if (selectedContact != null) {
                CoreServices.accessors.messageManager?.startOutgoingMessageTo(
                    ButtonSource.Notification,
                    null,
                    selectedContact.contact,
                    selectedContact.subchannel,
                    selectedContact.user
                )
            }
        }

    }
}
