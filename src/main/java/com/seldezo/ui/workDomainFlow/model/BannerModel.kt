package com.seldezo.ui.workDomainFlow.model

/**
 * A banner above the contact lists. text is its first line, actionText the optional second
 * (the banner then asks for action), actionData the link it opens and icon a themed icon name.
 */
data class BannerModel(
    val text: String,
    val actionText: String? = null,
    val actionData: String? = null,
    val icon: String? = null,
) {
    fun getSubtext(): String? = actionText

    fun getLink(): String? = actionData
}
