package com.seldezo.ui.channelmanagement

/**
 * The translated texts of the create channel screen, rebuilt when the language changes.
 */
data class ScreenContent(
    val screenTitle: String,
    val addUsersScreenTitle: String,
    val namingDescription: String,
    val namingHint: String,
    val namingCaption: String,
    val namingButtonText: String,
    val channelNameExistsError: String,
    val genericError: String,
    val addUsersHelperText: String,
)
