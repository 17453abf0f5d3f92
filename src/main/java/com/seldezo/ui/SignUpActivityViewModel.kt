package com.seldezo.ui

import com.seldezo.accounts.Accounts
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.di.ForegroundScope
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner
import javax.inject.Inject

/**
 * View model of SignupActivity. Besides the sign-in state of the base it keeps the email that the
 * user gave in the work domain flow, so that it survives the activity being recreated.
 */
class SignUpActivityViewModel @Inject constructor(
    pttBus: PttBus,
    @ForegroundScope uiRunner: Runner,
    languageManager: LanguageManager,
    accounts: Accounts,
    signInManager: SignInManager,
    uiManager: UiManager,
) : SignInActivityViewModelBase(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager) {

    var persistedEmail: String? = null
}
