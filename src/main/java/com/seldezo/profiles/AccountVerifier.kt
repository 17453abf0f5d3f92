package com.seldezo.profiles

import android.app.Activity
import com.seldezo.accounts.Account

/**
 * Verifies the phone number of an account, for channels that let only verified users talk. The
 * embedding app provides it; without one no verification is offered.
 */
interface AccountVerifier {
    /** Whether the account's phone number can be verified. */
    fun canVerify(account: Account): Boolean

    /** Whether the account still has to verify its phone number. */
    fun isVerificationRequired(account: Account): Boolean

    /** Explains why verification is needed (for the channel, if one is named) and offers it. */
    fun showVerification(activity: Activity, phone: String?, channel: String?, title: String?, message: CharSequence?, onVerified: Runnable?, onCancelled: Runnable?)

    /** Starts verifying the phone number at once. */
    fun startVerification(activity: Activity, phone: String?, channel: String?, title: String?, message: CharSequence?, onVerified: Runnable?, onCancelled: Runnable?)
}
