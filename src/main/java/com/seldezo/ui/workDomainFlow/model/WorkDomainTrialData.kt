package com.seldezo.ui.workDomainFlow.model

/**
 * What the sign-up screens collected for a new trial network.
 */
data class WorkDomainTrialData(
    val networkName: String,
    val adminName: String,
    val adminEmail: String,
    val adminPassword: String,
    val companyName: String,
    val adminPhone: String,
    val industry: String,
    val customerPotential: String,
    val consumerUsername: String? = null,
    val timestamp: Double? = null,
)
