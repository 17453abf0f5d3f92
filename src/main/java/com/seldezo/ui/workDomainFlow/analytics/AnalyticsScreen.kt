/*
 * Pairs each constant with the exact string sent as screen_name. For several entries that string
 * differs from the constant's name, for example Company sends SetCredentials.
 */
package com.seldezo.ui.workDomainFlow.analytics

// Screen names used in analytics (screen_name).
enum class AnalyticsScreen(val value: String) {
    Email("EnterEmail"),
    Company("SetCredentials"),
    Network("TrialDetails"),
    Welcome ("WelcomeScreen"),
    Upsell("SeldezoWorkPrompt"),
    ConsumerDetails("ConsumerDetails"),
    SignupSurvey("SeldezoUsageSelection"),
    UpgradeTab("UpgradeTab"),
    ActiveTrialInviteRequired("ActiveTrialRequestInvite"),
    JoinTeamInviteRequired("JoinTeamRequestInvite"),
}
