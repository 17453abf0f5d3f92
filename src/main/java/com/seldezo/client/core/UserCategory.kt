package com.seldezo.client.core

/**
 * The user categorisation answers sent to the server: the labels of the chosen use type and
 * industry, either of which may be missing.
 */
data class UserCategory(
    val useType: String?,
    val useIndustry: String?,
)
