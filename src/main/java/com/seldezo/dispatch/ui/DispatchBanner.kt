package com.seldezo.dispatch.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.seldezo.contacts.ChannelUser
import com.seldezo.core.CoreServices
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.navigation.Navigator
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * The talk page's side of dispatch: it passes the page's events (talking, page shown, user taps,
 * incoming messages) to the dispatch controller and shows the dispatch frame while the selected
 * contact is a dispatch channel.
 */
class DispatchBanner(
    private val controller: DispatchController,
    private val navigator: Navigator,
    private val activity: AppCompatActivity,
    private val menuCallback: () -> Unit,
    private val frame: ViewGroup,
    private val contactPanel: ViewGroup,
    private val contactInner: View,
) {
    init {
        // A tap on the dispatch frame opens the contact actions, like the actions button.
        frame.setOnClickListener { menuCallback() }
    }

    /** Opens (or talks to) the dispatch call of the channel member; false when it has none. */
    fun openCall(member: ChannelUser?, source: DispatchAnalytics.AnalyticsMethod): Boolean =
        controller.handleUserAction(member, source)

    /** Whether the user placed a call on the selected dispatch channel. */
    fun hasCall(user: ChannelUser?): Boolean {
        val name = user?.getName() ?: return false
        val channel = CoreServices.getContactSelector().selectedContact.contact as? DispatchChannel ?: return false
        return channel.dispatchInfo.findCall { it.address.equals(name, ignoreCase = true) } != null
    }

    fun setTalking(talking: Boolean) = controller.setButtonPressed(talking)

    fun setPageSelected(selected: Boolean) {
        controller.isVisible = selected
    }

    /** Brings the dispatch views up to date; force builds the view model anew. */
    fun update(force: Boolean) {
        controller.updateViewModel(force)
        frame.visibility = if (controller.current != null) View.VISIBLE else View.GONE
    }

    /** What the dispatch views show, or null when the contact is no dispatch channel. */
    fun getState(): DispatchState? {
        val model = controller.current ?: return null
        val expanded = model is DispatchBannerViewModel || model is DispatchActiveCallViewModel
        return DispatchState(expanded, model is DispatchActiveCallViewModel)
    }

    fun isDispatchMessage(incoming: IncomingVoiceMessage?): Boolean = controller.handleIncomingMessage(incoming)
}
