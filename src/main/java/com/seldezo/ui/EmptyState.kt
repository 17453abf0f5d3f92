package com.seldezo.ui

/**
 * What an empty contact list shows: a title and body text, and (unless [isMinimal]) an image and
 * a button with [buttonText] that either starts a new conversation ([isCreateAdhoc]) or imports
 * users.
 */
interface EmptyState {
    val title: String?
    val body: String?
    val buttonText: String?
    val isMinimal: Boolean
    val isCreateAdhoc: Boolean
}
