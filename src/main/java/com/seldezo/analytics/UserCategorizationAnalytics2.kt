package com.seldezo.analytics

import javax.inject.Inject
import javax.inject.Provider

/** Sends each survey answer as a "user_categorization" event. */
class UserCategorizationAnalytics2 @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>,
) : UserCategorizationAnalytics {
    override fun trackSurvey(step: Int, method: UserCategorizationAnalytics.SurveyMethod, useType: String?, useIndustry: String?, hasConsent: Boolean, primingEnabled: Boolean) {
        analyticsProvider.get().track(
            AnalyticsEvent3("user_categorization")
                .add("step", step)
                .add("method", method.value)
                .add("use_type", useType)
                .add("use_industry", useIndustry)
                .add("consent", AnalyticsIdHelper.booleanToInt(hasConsent))
                .add("priming", AnalyticsIdHelper.booleanToInt(primingEnabled))
        )
    }
}
