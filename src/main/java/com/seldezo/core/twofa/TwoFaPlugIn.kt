package com.seldezo.core.twofa

import android.content.Intent
import android.os.Bundle
import com.seldezo.accounts.Account
import com.seldezo.events.SignInFailedEvent
import com.seldezo.network.ProtocolMessages
import com.seldezo.plugins.ActivityRequest
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInNavigationAction
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Shows the two-factor code screen when a sign-in ends with the server asking for a code.
 */
class TwoFaPlugIn : PlugIn {

    private val disposables = CompositeDisposable()

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        // A failed sign-in names its account and the server's error (the sign-in screen clears the
        // login state as it shows the error).
        environment.pttBus.subscribe { event ->
            if (event is SignInFailedEvent && event.errorMessage.startsWith(ProtocolMessages.TWO_FA)) {
                showCodeScreen(environment, event.account)
            }
        }.addTo(disposables)
        onComplete()
    }

    override fun stop() {
        disposables.clear()
    }

    private fun showCodeScreen(environment: PlugInEnvironment, account: Account) {
        environment.logger.logDebug("$TAG Code needed for ${account.username}")
        val state = Bundle().apply {
            putString(TwoFactorViewModel.EXTRA_USERNAME, account.username)
            putString(TwoFactorViewModel.EXTRA_NETWORK, account.networkUrl)
        }
        environment.plugInHelper.requestActivity(
            ActivityRequest(
                TwoFactorViewModel::class.java,
                TwoFactorViewBinding::class.java,
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                PlugInNavigationAction.exit,
                state
            )
        )
    }

    companion object {
        private const val TAG = "(TwoFaPlugIn)"
    }
}
