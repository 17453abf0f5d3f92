/*
 * Builds the text for the intro welcome screen and reports how long that screen was viewed.
 * loadWelcomeState runs in viewModelScope: it emits LoadingState, fills private holders with
 * localized strings (putting the active account's display name into the greeting), reads the
 * workspace name, and then emits one SuccessState built from those holders. markViewStart stores a
 * start time that trackWelcomeView later subtracts, so the start must be marked first. isLight
 * holds a flag that only setLight changes.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.core.DisplayNames
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.introflow.domain.AnalyticsIdSource
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class IntroFragmentViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val activeAccount: GetActiveAccountUseCase,
    private val analytics: AnalyticsController,
    private val time: Time,
    private val displayNames: DisplayNames,
    private val getWorkspaceNameUseCase: AnalyticsIdSource
) : ViewModel() {
    /**
     * These holders are only read back inside loadWelcomeState to build SuccessState and are never
     * exposed.
     */
    private val greetingFlow = MutableStateFlow("")
    private val welcomeTextFlow = MutableStateFlow("")
    private val workspaceNameFlow = MutableStateFlow("")
    private val buttonTextFlow = MutableStateFlow("")

    private val isLightFlow = MutableStateFlow<Boolean>(true)
    val isLight: StateFlow<Boolean> = isLightFlow

    /**
     * A getter is used because uiStateFlow is declared below this line; the getter reads it on
     * each access, after construction has finished.
     */
    val uiState: StateFlow<IntroState>
        get() = uiStateFlow
    private val uiStateFlow = MutableStateFlow<IntroState>(IntroState.LoadingState)

    /**
     * This stays 0 until markViewStart runs, and trackWelcomeView subtracts it as it is.
     */
    private var viewStartTime = 0L

    /**
     * Returns an empty string when there is no active account or its realm is null.
     */
    private fun getAccountDisplayName(): String {
        val account = activeAccount.invoke()
        return account?.realm?.let {
            displayNames.getUserDisplayName(it, null, false)
        } ?: ""
    }

    /**
     * The "%name%" match is case-sensitive, and with no name it becomes empty: "Hi %name%!" turns
     * into "Hi !".
     */
    private fun updateGreetingTexts() {
        greetingFlow.value = languageManager.getString("permission_priming_admin_welcome_greeting")
            .replace(
                oldValue = "%name%",
                newValue = getAccountDisplayName(),
                ignoreCase = false
            )
        welcomeTextFlow.value = languageManager.getString("permission_priming_admin_welcome_text_1")
        buttonTextFlow.value = languageManager.getString("permission_priming_admin_welcome_button")
    }

    fun loadWelcomeState() {
        viewModelScope.launch {
            // LoadingState is emitted again on every call, so a reload shows loading before the
            // new content appears.
            uiStateFlow.emit(IntroState.LoadingState)

            updateGreetingTexts()

            workspaceNameFlow.emit(getWorkspaceNameUseCase.invoke())

            // Values are read back from the holders set earlier in this same coroutine, so the
            // state matches those strings.
            uiStateFlow.emit(
                IntroState.SuccessState(
                    greeting = greetingFlow.value,
                    firstLabelText = welcomeTextFlow.value,
                    workspaceName = workspaceNameFlow.value,
                    buttonLabel = buttonTextFlow.value
                )
            )
        }
    }

    /**
     * If markViewStart ran at 1000 and now() returns 4500, view_time is 3500, in whatever unit
     * time.now() uses.
     */
    fun trackWelcomeView() {
        val viewTime = time.now() - viewStartTime
        val account = activeAccount.invoke()
        // A missing account, missing contacts or a false result all give "other".
        val source = if (account?.contacts?.isTrialNetwork() == true) {
            "zw_tab"
        } else {
            "other"
        }
        val event = AnalyticsEvent2("welcome_zellowork_view")
            .addProperty("view_time", viewTime)
            .addProperty("source", source)
        analytics.track(event)
    }

    fun markViewStart() {
        viewStartTime = time.now()
    }

    fun setLight(light: Boolean) {
        isLightFlow.value = light
    }
}
