package com.seldezo.ui.workDomainFlow.domain

import android.util.Patterns
import javax.inject.Inject

/**
 * Checks the form of an email address locally, before any server check.
 */
class ValidateEmailUseCase @Inject constructor() {

    operator fun invoke(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
