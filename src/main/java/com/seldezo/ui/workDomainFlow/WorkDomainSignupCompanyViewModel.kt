package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.client.core.CoreConstants
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.workDomainFlow.domain.WorkDomainSignupDomain
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Admin name, company and password of a new work network. On continue the server suggests the
 * network name for the company.
 */
class WorkDomainSignupCompanyViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val signupDomain: WorkDomainSignupDomain,
    private val time: Time,
) : ViewModel() {

    private val startTime = time.currentTimeMillis()
    private val inProgress = MutableStateFlow(false)
    private val suggestedName = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun inProgress(): Flow<Boolean> = inProgress
    fun suggestedNetworkName(): Flow<String> = suggestedName

    fun string(key: String): String = languageManager.getString(key)

    /** The error of a field, or null when it may be sent. */
    fun nameError(name: String): String? = if (name.isBlank()) string("error_name_empty") else null

    fun companyError(company: String): String? = if (company.isBlank()) string("error_company_empty") else null

    fun passwordError(password: String): String? =
        if (password.length < CoreConstants.MIN_PASSWORD_LENGTH) string("error_password_too_short") else null

    fun continueWithCompany(company: String) {
        if (inProgress.value) return
        inProgress.value = true
        viewModelScope.launch {
            try {
                suggestedName.emit(signupDomain.suggestNetworkName(company))
            } finally {
                inProgress.value = false
            }
        }
    }

    fun viewTime(): Long = time.currentTimeMillis() - startTime
}
