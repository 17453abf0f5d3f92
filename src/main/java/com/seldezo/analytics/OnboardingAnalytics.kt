package com.seldezo.analytics

/** Reports the steps of onboarding. */
interface OnboardingAnalytics {
    enum class OnboardingSource(val value: String) {
        WELCOME_SCREEN("welcome_screen"),
        ADD_ACCOUNT("add_account"),
    }

    fun trackOnboardingStep(source: OnboardingSource)
}
