package com.seldezo.ui

import com.seldezo.accounts.Accounts
import com.seldezo.localization.LanguageManager
import javax.inject.Inject

/**
 * Gives the empty state of the recents list for the current account, built by
 * [RecentsEmptyStateProvider].
 */
class EmptyStateUseCase @Inject constructor(
    accounts: Accounts,
    languageManager: LanguageManager,
) {
    private val provider = RecentsEmptyStateProvider(accounts, languageManager)

    fun execute(): EmptyState = provider.buildEmptyState()
}
