package com.seldezo.dispatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.contacts.ChannelUser
import com.seldezo.core.CoreServices
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * What the dispatch view models share: the selected dispatch channel, the talk button state, and
 * the test whether a message belongs to one of the channel's calls.
 */
abstract class DispatchChannelViewModel(languageManager: LanguageManager) : DispatchViewModelBase(languageManager) {
    private val _talking = MutableLiveData(false)

    /** Whether the talk button is held. */
    val talking: LiveData<Boolean> = _talking

    /** The selected contact, when it is a dispatch channel. */
    protected val channel: DispatchChannel?
        get() = CoreServices.getContactSelector().selectedContact.contact as? DispatchChannel

    override fun setButtonPressed(pressed: Boolean) {
        _talking.value = pressed
    }

    override fun handleIncomingMessage(message: VoiceMessage): Boolean {
        val channel = channel ?: return false
        if (message.contact !== channel) return false
        val author = message.author.getName() ?: return false
        return findCallOf(channel, author) != null
    }

    /** The channel's call placed by this user (the call's address is the caller). */
    protected fun findCallOf(channel: DispatchChannel, userName: String): DispatchCall? =
        channel.dispatchInfo.findCall { it.address.equals(userName, ignoreCase = true) }
}
