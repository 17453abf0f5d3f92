/*
 * Watches sign-in completion events and, for each one, either opens the profile update screen or
 * sends a coworker join notification. start stores the environment, registers a debug flag with
 * external config when that setup is present, and subscribes to bus code 1. The subscription is
 * added to a CompositeDisposable that stop disposes. shouldShowProfileUpdate reads the stored
 * environment, so it relies on start having run first.
 */
package com.seldezo.ui.profileupdate

import android.content.Intent

import com.seldezo.config.FirebaseFlags
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.plugins.ActivityRequest
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMenu
import com.seldezo.plugins.PlugInNavigationAction
import com.seldezo.flags.Category
import com.seldezo.flags.ExternalConfigSetup
import com.seldezo.flags.FeatureFlag

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class ProfileUpdatePlugIn(
    private val externalConfigSetup: ExternalConfigSetup?
) : PlugIn, PlugInMenu {

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        environment.logger.logDebug("${TAG} Starting")
        // Stored before subscribing because shouldShowProfileUpdate reads this field. While it is
        // null, that check returns false unless the debug flag is on.
        this.environment = environment
        externalConfigSetup?.addConfigListener {
            it.register(showCreateAccount)
        }
        environment.pttBus.subscribeToCode(1) { event ->
            val completed = event as? SignInCompletedEvent
            if (completed != null && shouldShowProfileUpdate(completed)) {
                environment.logger.logDebug("${TAG} Showing profile update screen")
                environment.plugInHelper.requestActivity(
                    ActivityRequest(
                        ProfileUpdateViewModel::class.java,
                        ProfileUpdateViewBinding::class.java,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        PlugInNavigationAction.exit))
            } else if (completed != null &&
                environment.signInManager.isAccountActive() && environment.accounts.secondaryAccount.isSignedIn &&
                FirebaseFlags.getInstance().isNewUserNotification()) {
                    // The join notification is sent only when the profile screen was not shown. A
                    // null username ends the handler without sending.
                    val username: String = completed.account.username ?: return@subscribeToCode
                    environment.coworkerJoinNotification?.sendJoinNotification(username)
            }
        }
            .addTo(disposables)
        onComplete()
    }

    override fun stop() {
        // Disposing the composite ends the bus subscription. A disposed CompositeDisposable
        // disposes anything added later, so calling start again after stop would not resubscribe.
        disposables.dispose()
    }

    private fun shouldShowProfileUpdate(signInCompletedEvent: SignInCompletedEvent): Boolean {
        // The debug flag forces the screen, whatever the account state or remote flags.
        if (showCreateAccount.get()) {
            return true
        }
        if (!(environment?.signInManager?.isAccountActive() ?: false)) {
            return false
        }
        if (!FirebaseFlags.getInstance().isInviteCoworkers()) {
            return false
        }
        if (environment?.isEnabled != true) {
            environment?.logger?.logDebug("$TAG Skipping profile update (not an invitation)")
            return false
        }
        // This is reached only when the account is active, invite coworkers is on and the
        // environment is enabled. The screen is then shown only for invitation sign-ins.
        if(signInCompletedEvent.analytics?.source?.isInvitation == true) {
            return true
        }
        environment?.logger?.logDebug("$TAG Skipping profile update screen (sign in method ${signInCompletedEvent.analytics?.source?.analyticsValue()}")
        return false
    }

    private var environment: PlugInEnvironment? = null
    private val disposables = CompositeDisposable()

    companion object {
        private const val TAG = "(ProfileUpdatePlugIn)"
    }

    /**
     * A debug flag that defaults to false. It is registered in start through the external config
     * listener and read on every sign-in.
     */
    private val showCreateAccount = FeatureFlag(
        "show_create_account",
        "Create Profile on Sign-in",
        category = Category.DEBUG
    ) { false }
}
