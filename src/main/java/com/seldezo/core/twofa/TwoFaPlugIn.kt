package com.seldezo.core.twofa

import android.content.Intent
import android.os.Bundle
import com.seldezo.client.core.events.ConnectionStateEvent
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
        // A failed sign-in is a change to "not signed in" that leaves its error in the login state.
        environment.pttBus.subscribe { event ->
            if (event is ConnectionStateEvent && !event.isSignedIn) {
                val error = environment.signInManager.getLoginState().getText()
                if (error != null && error.startsWith(ProtocolMessages.TWO_FA)) {
                    showCodeScreen(environment)
                }
            }
        }.addTo(disposables)
        onComplete()
    }

    override fun stop() {
        disposables.clear()
    }

    private fun showCodeScreen(environment: PlugInEnvironment) {
        val account = environment.accounts.secondaryAccount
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
