/*
 * Maps the selected contact's dispatch state to a view model class and builds instances through
 * the three assisted factories. The controller reads viewModelClass and passes it to a
 * ViewModelProvider, which calls create with that class.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchInfo
import javax.inject.Inject

/** Creates a dispatch view model. */
class DispatchViewModelFactory @Inject constructor(
    private val callQueueFactory: DispatchCallQueueViewModel.Factory2,
    private val activeCallFactory: DispatchActiveCallViewModel.Factory2,
    private val bannerFactory: DispatchBannerViewModel.Factory2,
    private val contactSelector: ContactSelector,
    private val activeAccount: GetActiveAccountUseCase
) : ViewModelProvider.Factory {
    /** @return view model class for the selected contact and account. */
    val viewModelClass: Class<out ViewModel>? get() {
        // A selected contact that isn't a dispatch channel (every channel contact is a DispatchChannel: one
        // without dispatch info can't dispatch) yields null, so the controller shows no dispatch UI.
        val channel = contactSelector.selectedContact.contact as? DispatchChannel ?: return null
        // A Channel that reports it can't dispatch also yields null; a DispatchChannel that isn't
        // a Channel passes this check.
        if ((channel as? com.seldezo.contacts.Channel)?.getCanDispatch() == false) return null
        // checkViewModel returns null for inactive or missing dispatch info, and in that case the
        // banner view model is used.
        return checkViewModel(channel.dispatchInfo, activeAccount) ?: DispatchBannerViewModel::class.java
    }

    /** @return view model. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (if (modelClass == DispatchCallQueueViewModel::class.java)
            callQueueFactory.create()
        else if (modelClass == DispatchActiveCallViewModel::class.java)
            activeCallFactory.create()
        else
            bannerFactory.create()) as T

    /**
     * Active dispatch info containing an ACTIVE call whose channel name equals the active
     * account's realm selects the active-call view model. Active info without such a call selects
     * the queue, and anything else returns null. For example, an active call on another realm
     * still leads to the queue.
     */
    private fun checkViewModel(
        info: DispatchInfo?,
        activeAccount: GetActiveAccountUseCase
    ): Class<out ViewModel>? =
        if (info?.isActive == true) {
            if (info.findCall(fun(call): Boolean {
                    if (call.state == CallState.ACTIVE) {
                        val name = call.channelName
                        if (Contact.namesEqual(name, activeAccount()?.realm)) {
                            return true
                        }
                    }
                    return false
                }) != null
            ) {
                DispatchActiveCallViewModel::class.java
            } else {
                DispatchCallQueueViewModel::class.java
            }
        } else {
            null
        }
}
