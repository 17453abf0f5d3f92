/*
 * Builds the conversation tracker for the plug-in host. createHandler wires a notifier over the
 * environment's notification, language and message services, and a display-name factory that pulls
 * the account and contact list from the shared client. It passes both, with the environment's
 * settings, into ConversationTrackerImpl on the main dispatcher. The companion lookups read
 * ClientHolder.client each time they run, so they follow whichever client is current.
 */
package com.seldezo.platform.conversations

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ContactList2
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.conversationsplugin.ConversationNotifier
import com.seldezo.conversationsplugin.ConversationTracker
import com.seldezo.conversationsplugin.ConversationTrackerImpl
import com.seldezo.conversationsplugin.PlugIn
import com.seldezo.core.CoreServices
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.ui.ContextHelper
import com.seldezo.ui.notifications.NotificationDisplayNameFactory
import kotlinx.coroutines.Dispatchers

class PlatformConversationsPlugIn(private val channelsDisabledInFirebase: Boolean) : PlugIn {

    override fun createHandler(environment: PlugInEnvironment, profileImages: ProfileImageHelper): ConversationTracker {
        val notifications = ConversationNotifier(
            environment.plugInNotificationManager,
            ContextHelper(environment.context),
            environment.languageManager,
            environment.messageManager,
        )
        val coreAccessors = CoreServices.accessors
        // Function references are passed instead of values, so the account and contact list are
        // looked up whenever the factory calls them, not once here.
        val displayNames = NotificationDisplayNameFactory(
            ::findAccount,
            ::findContactList,
            coreAccessors.getDisplayNames(),
            coreAccessors.getConfig(),
        )
        // When channelsDisabledInFirebase is true, the tracker starts active whatever
        // environment.isActive says.
        val active = channelsDisabledInFirebase || environment.isActive
        return ConversationTrackerImpl(
            notifications,
            profileImages,
            displayNames,
            environment.config.newConversationsTimeout,
            environment.contactSelector,
            environment.contactList ?: findContactList(),
            environment.logger,
            environment.analyticsController,
            environment.pttBus,
            environment.uiManager,
            Dispatchers.Main,
            active,
        )
    }

    companion object {

        /**
         * Prefers the current client's contacts directory. With no client or no directory it
         * builds a new ContactList2, so the result is never null.
         */
        private fun findContactList(): ContactList {
            val client = ClientHolder.client
            (client?.contactsDirectory)?.let {
                return it
            }
            val accessors = CoreServices.accessors
            return ContactList2(
                accessors.logger,
                accessors.getContactManager().contactIdUseCase,
            )
        }

        private fun findAccount(): Account? {
            return ClientHolder.client?.account
        }
    }
}
