package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.workDomainFlow.domain.CheckNetworkUseCase
import com.seldezo.ui.workDomainFlow.domain.CheckWorkDomainUseCase
import com.seldezo.ui.workDomainFlow.domain.ValidateEmailUseCase
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.NetworkAssociation
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The email screen of the work-domain flow: checks the address locally, then on the server, and
 * picks the next step from the answers.
 */
class WorkDomainEmailViewModel @Inject constructor(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val checkWorkDomainUseCase: CheckWorkDomainUseCase,
    private val checkNetworkUseCase: CheckNetworkUseCase,
    private val languageManager: LanguageManager,
    private val time: Time,
    private val workDomainFlowConfig: WorkDomainFlowConfig,
) : ViewModel() {

    /** Texts of the screen; they differ when the user came for a work network. */
    inner class EmailState(private val workDomainAvailable: Boolean) {
        fun title(): String = languageManager.getString(if (workDomainAvailable) "work_domain_email_title" else "signup_email_title")
        fun emailHint(): String = languageManager.getString(if (workDomainAvailable) "work_domain_email_hint" else "email")
        fun emailSubtitle(): String = languageManager.getString(if (workDomainAvailable) "work_domain_email_subtitle" else "signup_email_subtitle")
        fun scanButtonText(): String = languageManager.getString("scan_qr_code")
        fun continueButtonText(): String = languageManager.getString("button_next")
    }

    private val startTime = time.currentTimeMillis()
    private val state = MutableStateFlow(EmailState(false))
    private val emailError = MutableStateFlow<String?>(null)
    private val nextScreen = MutableSharedFlow<WorkDomainStep>(extraBufferCapacity = 1)
    private val inProgress = MutableStateFlow(false)
    private val inviteRequired = MutableSharedFlow<Boolean>(replay = 1)
    private val trialActive = MutableSharedFlow<Boolean>(replay = 1)

    fun state(): Flow<EmailState> = state
    fun emailError(): Flow<String?> = emailError
    fun nextScreen(): Flow<WorkDomainStep> = nextScreen
    fun inProgress(): Flow<Boolean> = inProgress
    fun inviteRequired(): Flow<Boolean> = inviteRequired
    fun trialActive(): Flow<Boolean> = trialActive

    /** Milliseconds the screen has been shown, sent with each tracked action. */
    fun analyticsExtras(): Long = time.currentTimeMillis() - startTime

    fun setWorkDomainAvailable(available: Boolean) {
        state.value = EmailState(available)
    }

    /** Shows or clears the field error; true when the email is well formed. */
    fun validateEmail(email: String): Boolean {
        val valid = validateEmailUseCase(email)
        emailError.value = if (valid) null else languageManager.getString("error_invalid_email")
        return valid
    }

    /**
     * A private address goes to the upsell (or the consumer sign-up when a work network was
     * asked for). A business address is checked for an existing network or running trial, which
     * need an invite; otherwise the company step follows.
     */
    fun continueWithEmail(email: String, workDomainAvailable: Boolean) {
        if (inProgress.value) return
        inProgress.value = true
        viewModelScope.launch {
            try {
                if (!checkWorkDomainUseCase(email)) {
                    nextScreen.emit(if (workDomainAvailable) WorkDomainStep.OLD_SIGNUP else WorkDomainStep.UPSELL)
                    return@launch
                }
                when (checkNetworkUseCase(email, true)) {
                    NetworkAssociation.Ok -> nextScreen.emit(WorkDomainStep.SIGN_UP_NAME)
                    NetworkAssociation.NetworkEmailAlreadyExists -> {
                        inviteRequired.emit(true)
                        nextScreen.emit(WorkDomainStep.INVITE_REQUIRED_JOIN_TEAM)
                    }
                    NetworkAssociation.ActiveTrialDomain -> {
                        trialActive.emit(true)
                        nextScreen.emit(WorkDomainStep.INVITE_REQUIRED_ACTIVE_TRIAL)
                    }
                    NetworkAssociation.InvalidEmailRfc -> emailError.value = languageManager.getString("error_invalid_email")
                    NetworkAssociation.UnknownEmailStatus,
                    NetworkAssociation.EmailCheckError -> emailError.value = languageManager.getString("error_email_check_failed")
                }
            } finally {
                inProgress.value = false
            }
        }
    }
}
