/*
 * Fills one reused EmptyStateModel for the empty recents list, choosing text by the secondary
 * account's state: a muted account gets a body only, an account with users gets a
 * start-conversation button, and any other gets an add-user prompt.
 */
package com.seldezo.ui

import com.seldezo.accounts.Accounts
import com.seldezo.localization.LanguageManager
import javax.inject.Inject

class RecentsEmptyStateProvider @Inject constructor(
    val accounts: Accounts,
    val languageManager: LanguageManager
) {

    /**
     * Reused by every call, so each call resets it first and every caller gets the same object
     * back.
     */
    private val state = EmptyStateModel()

    fun buildEmptyState(): EmptyStateModel {
        state.reset()

        when {
            // Branches are checked in order, so a muted account gets the body-only state even when
            // it has users.
            accounts.secondaryAccount.isMuted -> {
                state.setBody(languageManager.getString("recents_empty"))
                state.setBodyOnly(true)
            }
            accounts.secondaryAccount.contacts.hasUsers() -> {
                state.setTitle(languageManager.getString("recents_empty_title"))
                state.setBody(languageManager.getString("recents_empty"))
                state.setButtonText(languageManager.getString("recents_start_conversation"))
                state.setButtonStartsConversation(true)
            }
            else -> {
                state.setTitle(languageManager.getString("recents_empty_title"))
                state.setBody(languageManager.getString("recents_empty_body"))
                state.setButtonText(languageManager.getString("button_add_user"))
            }
        }

        return state
    }

}
