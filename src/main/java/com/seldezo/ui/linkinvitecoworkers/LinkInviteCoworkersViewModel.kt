/*
 * Drives an onboarding screen that gets an invite link and passes share text to the UI.
 * requestInviteLink either sends a share text it already cached or, guarded by the busy flag,
 * collects results from the invite-link use case. A success fills the share template and caches
 * it, and every other result becomes a localized error message. The UI reads state, busy, loading
 * and onboardingStarted as StateFlows and collects shareText and errors as one-off events.
 * Analytics events are sent for each result and from trackShareLinkViewed.
 */
package com.seldezo.ui.linkinvitecoworkers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkFlowUseCase
import com.seldezo.ui.linkinvitecoworkers.model.InviteLinkResult
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteCoworkersViewState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LinkInviteCoworkersViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val requestInviteLinkUseCase: InviteLinkFlowUseCase,
    private val analytics: AnalyticsController,
    private val accounts: Accounts,
) : ViewModel() {

    /**
     * Caches the whole share text with the link already filled in, not the raw link. Once it is
     * set, later calls skip the use case and send this string again.
     */
    private var inviteLink: String? = null

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading

    private val mutableOnboardingStarted = MutableStateFlow(false)
    val onboardingStarted: StateFlow<Boolean> = mutableOnboardingStarted

    /**
     * Share text and errors are one-off events with no replay, so a value emitted while nothing is
     * collecting is never delivered.
     */
    private val mutableShareText = MutableSharedFlow<String>()
    private val mutableErrors = MutableSharedFlow<String>()
    private val mutableBusy = MutableStateFlow(false)

    val busy: StateFlow<Boolean> = mutableBusy.asStateFlow()

    val shareText: SharedFlow<String> = mutableShareText.asSharedFlow()
    val errors: SharedFlow<String> = mutableErrors.asSharedFlow()

    private val mutableState = MutableStateFlow(buildDefaultState())
    /**
     * Shares mutableState in viewModelScope. WhileSubscribed(0L) stops sharing as soon as the last
     * collector leaves, and a freshly built default state is the starting value.
     */
    val state: StateFlow<LinkInviteCoworkersViewState> =
        mutableState.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(0L),
            buildDefaultState()
        )

    fun startLoading() {
        mutableLoading.value = true
    }

    fun requestInviteLink() {
        if (busy.value) return

        val link = inviteLink
        if (link != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // With a cached share text, this disables the invite button and sends the stored
                // text again without calling the use case.
                mutableState.emit(mutableState.value.copy(inviteButtonEnabled = false))
                mutableShareText.emit(link)
            }
        } else {
            // compareAndSet claims the busy flag atomically, so two near-simultaneous calls cannot
            // both start a request. busy is cleared again on every result the use case emits.
            if (!mutableBusy.compareAndSet(false, true)) return
            viewModelScope.launch(Dispatchers.IO) {
                mutableState.emit(mutableState.value.copy(inviteButtonEnabled = false))
                mutableOnboardingStarted.emit(true)
                mutableBusy.value = true
                // Handles each emitted result in turn. A network-full result and any other
                // non-success result each send a different localized error text.
                requestInviteLinkUseCase.invoke(InviteLinkFlowUseCase.InviteLinkOrigin.Onboarding).collect { result ->
                    mutableBusy.value = false
                    val linkReceived = result is InviteLinkResult.InviteLinkSuccess
                    trackSignupLinkCopied(linkReceived)

                    if (result is InviteLinkResult.InviteLinkSuccess) {
                        // The share text template carries the link in a "%link%" placeholder
                        val shareLink: String = languageManager.getString("invite_coworkers_link_share_text")
                            .replace("%link%", result.link, false)
                        // Example: the template "Join: %link%" with the link "abc" gives "Join:
                        // abc". The replacement is case-sensitive and covers every occurrence.
                        inviteLink = shareLink
                        mutableShareText.emit(shareLink)
                    } else if (result is InviteLinkResult.InviteLinkNetworkFull) {
                        mutableErrors.emit(
                            languageManager.getString("invite_coworkers_link_error_network_full_text")
                        )
                    } else {
                        mutableErrors.emit(
                            languageManager.getString("invite_coworkers_link_error_onboarding_text")
                        )
                    }
                }
            }
        }
    }

    fun trackShareLinkViewed() {
        // admin is "1" only when the current account's realm equals "admin", and "0" otherwise.
        analytics.track(
            AnalyticsEvent2("share_link_view")
                .add("source", "onboarding")
                .add("admin", if (accounts.current.realm == "admin") "1" else "0"),
        )
    }

    fun refreshState() {
        // Replaces the current state, including a disabled invite button, with a freshly built
        // default that re-reads every localized string.
        viewModelScope.launch {
            mutableState.value = buildDefaultState()
        }
    }

    fun stopLoading() {
        mutableLoading.value = false
    }

    private fun trackSignupLinkCopied(linkReceived: Boolean) {
        // A success is reported as result "opened" with status "1"; any other result is reported
        // as "failed_load" with "0".
        analytics.track(
            AnalyticsEvent2("signup_link_copied")
                .add("source", "onboarding")
                .add("result", if (linkReceived) "opened" else "failed_load")
                .add("status", if (linkReceived) "1" else "0"),
        )
    }

    /**
     * Reads each localized string at call time. The first three arguments are passed by position
     * and the dialog texts by name.
     */
    private fun buildDefaultState(): LinkInviteCoworkersViewState {
        return LinkInviteCoworkersViewState(
            languageManager.getString("invite_coworkers_link_title"),
            languageManager.getString("invite_coworkers_link_subtitle"),
            languageManager.getString("invite_coworkers_link_action_button_text"),
            nextButtonText = languageManager.getString("button_next"),
            continueWithoutInvitingDialogTitleText = languageManager.getString("invite_coworkers_continue_without_inviting_dialog_title_text"),
            continueWithoutInvitingDialogBodyText = languageManager.getString("invite_coworkers_continue_without_inviting_dialog_body_text"),
            continueWithoutInvitingDialogCancelText = languageManager.getString("invite_coworkers_continue_without_inviting_dialog_cancel_text"),
            continueWithoutInvitingDialogContinueText = languageManager.getString("invite_coworkers_continue_without_inviting_dialog_continue_text"),
        )
    }
}
