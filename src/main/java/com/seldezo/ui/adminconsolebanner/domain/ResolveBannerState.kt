/*
 * Turns an account and an in-app login state into an admin console banner result. It returns NONE
 * unless three account conditions all hold; otherwise the account's login history and then the
 * login state choose between the sign-in results.
 */
package com.seldezo.ui.adminconsolebanner.domain

import com.seldezo.accounts.Account
import com.seldezo.iap.IapClient
import com.seldezo.ui.adminconsolebanner.data.AdminBannerResult
import javax.inject.Inject

class ResolveBannerState @Inject constructor() :
    (Account, IapClient.LoginState) -> AdminBannerResult {

    override fun invoke(
        account: Account,
        loginStatus: IapClient.LoginState
    ): AdminBannerResult {
        // All three must be true; for example a muted account with the banner enabled but no saved
        // password gets NONE before the login state is read.
        val shouldShowBanner = account.isMuted
            && account.contacts.isAdminConsoleBannerEnabled()
            && account.isPasswordSaved

        if (!shouldShowBanner) {
            return AdminBannerResult.NONE
        }

        // Read only after the gate passes, so the contacts' login history is queried only for
        // accounts that qualify.
        val isAnyLoginSuccessful = account.contacts.isAnyLoginSuccessful()

        // After a successful login the result is ALREADY_SIGNED_IN whatever loginStatus is;
        // otherwise states other than LOGGED_OUT and LOGGED_IN give NONE.
        return if (!isAnyLoginSuccessful){
            when (loginStatus) {
                IapClient.LoginState.LOGGED_OUT -> {
                    AdminBannerResult.NEVER_SIGNED_IN
                }
                IapClient.LoginState.LOGGED_IN -> {
                    AdminBannerResult.ALREADY_SIGNED_IN
                }
                else -> {
                    AdminBannerResult.NONE
                }
            }
        } else {
            AdminBannerResult.ALREADY_SIGNED_IN
        }
    }
}
