package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.DisplayNames
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall

/**
 * The call the dispatcher has taken on the selected dispatch channel: who placed it, since when,
 * and ending it.
 */
class DispatchActiveCallViewModel(
    private val dispatch: Dispatch,
    private val contacts: ContactListProvider2,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
    private val profileImages: ProfileImageHelper,
    private val config: Config,
    private val uiManager: UiManager,
    private val api: DispatchApiConnection,
) : DispatchChannelViewModel(languageManager) {
    private val _callerName = MutableLiveData<String>()
    private val _text = MutableLiveData<String?>()
    private var call: DispatchCall? = null

    val callerName: LiveData<String> = _callerName

    /** The text the caller gave the call, if any. */
    val text: LiveData<String?> = _text

    /** The active call's id, -1 without one. */
    val callId: Long
        get() = call?.id ?: -1L

    override fun update() {
        val channel = channel ?: return
        val active = channel.dispatchInfo.findCall { it.state == CallState.ACTIVE }
        call = active
        _callerName.value = active?.let { it.address ?: it.userName } ?: ""
        _text.value = active?.text
    }

    /** A tap on the caller in the user list is the same as talking to the call. */
    override fun handleUserAction(channelUser: ChannelUser, method: DispatchAnalytics.AnalyticsMethod): Boolean {
        val active = call ?: return false
        return active.address.equals(channelUser.getName(), ignoreCase = true)
    }

    /** Ends the active call, with the reason when one is given. */
    fun endCall(reason: String?) {
        val channel = channel ?: return
        val active = call ?: return
        api.endCall(channel, active, reason)
    }

    interface Factory2 {
        fun create(): DispatchActiveCallViewModel
    }
}
