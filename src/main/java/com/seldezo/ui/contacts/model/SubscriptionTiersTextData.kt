package com.seldezo.ui.contacts.model

/**
 * Contains all text data for the subscription tiers.
 */
data class SubscriptionTiersTextData(
    val selectPlanTitle: String,
    val subscriptionPlansTitle: String,
    val selectPlanYourPlanTrailingLabel: String,
    val trialHasExpiredTitle: String,
    val trialExpiredSubtitle: String,
    val trialActiveDaysRemainingSubtitle: String?,
    val usersLabel: String,
    val plusPriceFallback: String,
    val corePriceFallback: String,
    val plusPlanDescription: String,
    val corePlanDescription: String,
    val priceTrailingLabel: String,
    val primaryCtaText: String,
    val dialogCtaText: String,
    val cannotSubscribeMoreThanTwentyUsers: String,
    val cannotSubscribeMoreThanTwentyUsersFooterText: String,
    val contactSupportForAssistanceTrailingFooter: String,
    val supportEmail: String,
    val cannotSubscribeForFewerUsers: String,
    val nonAdminExpiredFooterText: String,
    val nonAdminActiveFooterText: String,
    val monthlyTotal: String,
)
