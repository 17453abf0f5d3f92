/*
 * Holds the work-domain flow's state and drives its navigation through a one-slot replaying shared
 * flow of WorkDomainStep values. Callers publish a step with emitScreen, and the activity collects
 * flow and calls stepHandled to clear the replay. Mutable fields carry what the flow gathers, such
 * as email, company and chosen network. Every analytics call tags its event with a step derived
 * from origin at call time, and the config and secondary account decide availability and the trial
 * timestamp.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.di.ForegroundScope
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.SignInActivityViewModelBase
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.WorkDomainFlowStep
import com.seldezo.util.Runner
import com.seldezo.util.TextUtils2
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WorkDomainFlowActivityViewModel @Inject constructor(
    pttBus: PttBus,
    @ForegroundScope private val uiRunner: Runner,
    languageManager: LanguageManager,
    private val accounts: Accounts,
    signInManager: SignInManager,
    uiManager: UiManager,
    private val workDomainFlowConfig: WorkDomainFlowConfig,
    private val analyticsHelper: WorkDomainAnalytics,
    private val time: Time
) : SignInActivityViewModelBase(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager) {

    /**
     * With replay 1, no extra buffer and DROP_OLDEST, emit never suspends and only the newest step
     * is kept. If two steps are emitted before a collector reads them, only the second arrives.
     */
    private val events = MutableSharedFlow<WorkDomainStep>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Exposed read-only, so steps are published only through emitScreen.
     */
    val flow: Flow<WorkDomainStep> = events

    var networkUrl: String? = null
    var userName: String? = null
    var passwordHash: String? = null

    var origin: String? = null
    var upsellDismissed = false
    var inviteRequired = false
    var trialActive = false
    var chosenNetworkName: String? = null
    var email: String? = null
    var domainName: String? = null
    var companyName: String? = null
    var adminPassword: String? = null

    fun trackClick(screen: AnalyticsScreen, actionType: String, clickText: String?, viewTime: Long) {
        val step = WorkDomainFlowStep.fromOrigin(origin)
        analyticsHelper.trackModalClick(screen, step, actionType, clickText, viewTime)
    }

    fun trackNetworkChoice(chosenNetworkName: String) {
        val step = WorkDomainFlowStep.fromOrigin(origin)
        // The parameter shadows the stored chosenNetworkName. Both are sent, with the stored one
        // as an empty string when null.
        analyticsHelper.trackAppNetworkCreated(step, chosenNetworkName, this.chosenNetworkName ?: "")
    }

    fun getEmailDomain(): String? {
        val emailStr = email ?: return null
        return emailStr.substringAfter('@')
    }

    fun getDefaultNetworkName(): String? {
        return TextUtils2.normalize(accounts.secondaryAccount.username)
    }

    fun getTimestampSeconds(): Long? {
        return if (workDomainFlowConfig.isWorkDomainFlowEnabled() && accounts.secondaryAccount.isTrialAccount) {
            // Integer division drops the milliseconds, so 12_345_678 ms gives 12_345 s. The result
            // is null unless the flow is enabled and the secondary account is on trial.
            time.currentTimeMillis() / 1000
        } else null
    }

    /**
     * Only the SeldezoWorkTab and EmergencyUpsell origins depend on the config. SignUp, null and any
     * other origin always give false.
     */
    fun isWorkDomainAvailable(): Boolean {
        return when (origin) {
            WorkDomainFlowStep.SignUp.value -> false
            WorkDomainFlowStep.SeldezoWorkTab.value,
            WorkDomainFlowStep.EmergencyUpsell.value -> workDomainFlowConfig.isWorkDomainFlowEnabled()
            else -> false
        }
    }

    // region Navigation

    fun emitScreen(screen: WorkDomainStep) {
        // Launched in viewModelScope, so a pending emit is cancelled once the view model is
        // cleared.
        viewModelScope.launch {
            events.emit(screen)
        }
    }

    /** Clears the replayed step, so a later collector does not receive a step already handled. */
    fun stepHandled() = events.resetReplayCache()

    // endregion

    // region Analytics helpers

    fun trackScreen(screen: AnalyticsScreen) {
        // The origin is read at each call, so a later origin change affects only later events.
        analyticsHelper.trackScreenViewDetailed(
            screenName = screen,
            origin = WorkDomainFlowStep.fromOrigin(origin)
        )
    }

    /**
     * Like trackScreen, this derives the step from the current origin, so both calls tag events
     * the same way.
     */
    fun trackScreenAction(screen: AnalyticsScreen, actionType: String, clickText: String?, viewTime: Long) {
        analyticsHelper.trackButtonClickDetailed(
            screenName = screen,
            origin = WorkDomainFlowStep.fromOrigin(origin),
            actionType = actionType,
            clickText = clickText,
            viewTime = viewTime
        )
    }

    // endregion

}
