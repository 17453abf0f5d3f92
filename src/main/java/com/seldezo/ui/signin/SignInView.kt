package com.seldezo.ui.signin

import com.seldezo.accounts.Account
import com.seldezo.client.accounts.EmptyAccount
import com.seldezo.ui.SeldezoActivityBase

/**
 * The pages of the sign-in screen: enter the network, sign in, enter the password of an account.
 * Bound to one activity at a time.
 */
interface SignInView {
    val isEnterNetworkVisible: Boolean

    val isSignInVisible: Boolean

    val isEnterPasswordVisible: Boolean

    /** The account whose password is being entered, or the empty account. */
    val signInAccount: Account

    fun getActivity(): SeldezoActivityBase?

    fun setActivity(activity: SeldezoActivityBase)

    fun refreshActivity()

    fun showSignInHint()

    fun showEnterNetwork(animEnabled: Boolean)

    fun showSignIn(animEnabled: Boolean)

    fun showEnterPassword(animEnabled: Boolean, account: Account)

    /** The list of accounts to pick from is the first page. */
    fun showAccountList(animEnabled: Boolean) = showEnterNetwork(animEnabled)

    fun isAccountListShown(): Boolean = isEnterNetworkVisible

    /** Single sign-on of an account is the page that holds that account (the empty account when there is none yet). */
    fun showSso(animEnabled: Boolean, account: Account?) = showEnterPassword(animEnabled, account ?: EmptyAccount.instance)

    fun isSsoShown(): Boolean = isEnterPasswordVisible
}
