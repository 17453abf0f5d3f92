package com.seldezo.analytics

/** Reports the answers of the user categorization survey. */
interface UserCategorizationAnalytics {
    enum class SurveyMethod(val value: String) {
        Cancel("cancel"),
        Confirm("confirm"),
    }

    fun trackSurvey(step: Int, method: SurveyMethod, useType: String?, useIndustry: String?, hasConsent: Boolean, primingEnabled: Boolean)
}
