/*
 * Turns each DialogEvent from the contact lists into a navigation step on the screen's activity.
 * The step is a talk screen, a profile or name view, the import-users screen, or the
 * invite-coworkers plug-in. The extension function dispatches, and the object forwards to it.
 */
package com.seldezo.ui

import com.seldezo.core.OpenScreen
import com.seldezo.plugins.PlugInInviteCoworkers

fun ContactsTabsScreen.handleNavigationEvent(navigationEvent: DialogEvent) {
    // With no activity the event is dropped.
    val activity = this.activity ?: return
    when (navigationEvent) {
        is DialogEvent.RecentSelectedEvent -> {
            // Unlike OpenContact, this branch passes the event's source on.
            activity.openTalkScreen(
                navigationEvent.contact,
                null,
                null,
                OpenScreen.TalkScreen,
                navigationEvent.source
            )
        }
        is DialogEvent.OpenContact -> {
            // A contact, channel or recent picked in a list opens its talk screen, as a picked recent conversation does.
            activity.openTalkScreen(navigationEvent.contact, null, null, OpenScreen.TalkScreen, null)
        }
        is DialogEvent.NameSelectedEvent -> {
            MainActivity.showNameSelected(
                activity,
                navigationEvent.name,
                navigationEvent.extra
            )
        }
        is DialogEvent.ContactInfoEvent -> {
            MainActivity.showContactProfile(activity, navigationEvent.contact)
        }
        is DialogEvent.ContactProfileEvent -> {
            // Info and profile events open the same contact profile.
            MainActivity.showContactProfile(activity, navigationEvent.contact)
        }
        is DialogEvent.ImportUsersEvent -> {
            val importIntent = ImportUsersActivity.createIntent(context = activity)
            // The import result returns to the activity under request code 11.
            activity.startActivityForResult(importIntent, 11)
        }
        is DialogEvent.InviteCoworkersEvent -> {
            // With no InviteCoworkers plug-in registered, the safe call makes this do nothing.
            pluginRegistry.get().getPlugIn(PlugInInviteCoworkers::class.java)?.inviteUser(
                navigationEvent.id, navigationEvent.name)
        }
    }
}

/** The same dispatch under the name the contact list pages call it by. */
object NavigationEventHandler {
    fun handleNavigationEvent(screen: ContactsTabsScreen, navigationEvent: DialogEvent) = screen.handleNavigationEvent(navigationEvent)
}
