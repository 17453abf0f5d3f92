package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.core.Customizations
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.introflow.UseIndustry
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsSource
import com.seldezo.ui.workDomainFlow.domain.WorkDomainInviteDomain
import com.seldezo.ui.workDomainFlow.model.TrialCreationState
import com.seldezo.ui.workDomainFlow.model.WorkDomainFlowStep
import com.seldezo.ui.workDomainFlow.model.WorkDomainTrialData
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Sign-up step two: network name, industry, team size and phone; creates the trial network.
 */
class WorkDomainSignupNetworkViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val customizations: Customizations,
    private val inviteDomain: WorkDomainInviteDomain,
    private val accounts: Accounts,
    private val signInManager: SignInManager,
    private val time: Time,
) : ViewModel() {

    private val startTime = time.currentTimeMillis()
    private val inProgress = MutableStateFlow(false)
    private val result = MutableSharedFlow<TrialCreationState>(extraBufferCapacity = 1)

    fun inProgress(): Flow<Boolean> = inProgress
    fun result(): Flow<TrialCreationState> = result

    fun string(key: String): String = languageManager.getString(key)

    /** Work industries first; the labels are sent as the industry field. */
    fun industries(): List<UseIndustry> = UseIndustry.entries

    fun industryText(industry: UseIndustry): String = string("industry_${industry.label}")

    fun teamSizes(): List<String> = TEAM_SIZES

    /** The consent text names the terms and privacy pages of the current customization. */
    fun consentText(): String = string("work_domain_signup_consent")
        .replace("%terms%", customizations.current().termsUrl ?: "")
        .replace("%privacy%", customizations.current().privacyUrl ?: "")

    fun errorText(state: TrialCreationState): String? = when (state) {
        is TrialCreationState.NetworkCreated -> null
        TrialCreationState.NetworkNameExists -> string("error_network_name_exists")
        TrialCreationState.OfflineError -> string("error_no_internet")
        TrialCreationState.CreationError,
        TrialCreationState.MissingKeyError -> string("error_network_creation_failed")
    }

    /**
     * A user signed in to a consumer account creates the network signed, under that account's
     * name; others create it anonymously.
     */
    fun createNetwork(
        networkName: String,
        adminName: String,
        adminEmail: String,
        adminPassword: String,
        companyName: String,
        adminPhone: String,
        industry: String,
        customerPotential: String,
        origin: WorkDomainFlowStep,
        timestampSeconds: Long?,
    ) {
        if (inProgress.value) return
        inProgress.value = true
        val consumerUsername = if (signInManager.isSignedIn()) accounts.secondaryAccount.username else null
        val trialData = WorkDomainTrialData(
            networkName = networkName,
            adminName = adminName,
            adminEmail = adminEmail,
            adminPassword = adminPassword,
            companyName = companyName,
            adminPhone = adminPhone,
            industry = industry,
            customerPotential = customerPotential,
            consumerUsername = consumerUsername,
            timestamp = timestampSeconds?.toDouble(),
        )
        val source = AnalyticsSource.entries.first { it.name == origin.name }.value
        viewModelScope.launch {
            try {
                result.emit(inviteDomain.createNetwork(trialData, source))
            } finally {
                inProgress.value = false
            }
        }
    }

    fun viewTime(): Long = time.currentTimeMillis() - startTime

    companion object {
        private val TEAM_SIZES = listOf("1-10", "11-50", "51-200", "201-1000", "1000+")
    }
}
