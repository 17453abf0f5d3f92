package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.ContactRole
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.DisplayNames
import com.seldezo.localization.LanguageManager
import com.seldezo.plugins.dispatch.CallTakeOutcome
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.util.Runner

/**
 * The banner of a dispatch channel that shows no queue: the channel's name and whether it is
 * connected. A tap on a user of the channel starts a dispatch call with that user.
 */
class DispatchBannerViewModel(
    private val languageManager: LanguageManager,
    private val dispatch: Dispatch,
    private val config: Config,
    private val uiRunner: Runner,
    private val profileImages: ProfileImageHelper,
    private val displayNames: DisplayNames,
    private val contacts: ContactListProvider2,
    private val api: DispatchApiConnection,
) : DispatchChannelViewModel(languageManager) {
    private val _title = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()

    val title: LiveData<String> = _title
    val status: LiveData<String> = _status

    override fun update() {
        val channel = channel ?: return
        _title.value = displayNames.getContactDisplayName(channel)
        _status.value = languageManager.getString(if (channel.getStatus() == 2) "dispatch_connected" else "dispatch_connecting")
    }

    override fun handleUserAction(channelUser: ChannelUser, method: DispatchAnalytics.AnalyticsMethod): Boolean {
        val channel = channel ?: return false
        val name = channelUser.getName() ?: return false
        // Dispatchers do not call each other.
        if (channelUser.hasRole(ContactRole.ROLE_DISPATCHER)) return false
        api.initiateCall(channel, name, channelUser.getDisplayText()) { outcome ->
            uiRunner.post { onInitiated(outcome) }
        }
        return true
    }

    private fun onInitiated(outcome: CallTakeOutcome?) {
        val channel = channel ?: return
        _status.value = when (outcome) {
            null -> languageManager.getString("dispatch_connected")
            CallTakeOutcome.TAKEN -> languageManager.getString("dispatch_error_driver_in_call")
            CallTakeOutcome.OTHER -> languageManager.getString("dispatch_connecting")
        }
        if (outcome == null) {
            dispatch.updateCalls()
            channel.dispatchInfo.currentCall?.let { dispatch.checkCallActive(channel.dispatchInfo, it) }
        }
    }

    interface Factory2 {
        fun create(): DispatchBannerViewModel
    }
}
