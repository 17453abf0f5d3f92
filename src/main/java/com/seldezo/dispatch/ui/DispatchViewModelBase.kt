/*
 * Gives every dispatch view model the same user label: the localized dispatcher label for channel
 * users with the dispatcher role, and null for everyone else.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.ViewModel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.ContactRole
import com.seldezo.localization.LanguageManager

abstract class DispatchViewModelBase(
    private val languageManager: LanguageManager
) : ViewModel(), DispatchViewModel {

    /** @inheritDoc */
    override fun getUserLabel(channelUser: ChannelUser): String? {
        if (channelUser.hasRole(ContactRole.ROLE_DISPATCHER)) {
            return languageManager.getString("dispatch_label_dispatcher")
        }
        return null
    }
}
