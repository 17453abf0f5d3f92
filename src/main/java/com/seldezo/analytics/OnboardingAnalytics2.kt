package com.seldezo.analytics

import javax.inject.Inject

/** Sends each onboarding step as an "onboarding_step" event. */
class OnboardingAnalytics2 @Inject constructor(private val analytics: AnalyticsController) : OnboardingAnalytics {
    override fun trackOnboardingStep(source: OnboardingAnalytics.OnboardingSource) {
        analytics.track(AnalyticsEvent3("onboarding_step").add("source", source.value))
    }
}
