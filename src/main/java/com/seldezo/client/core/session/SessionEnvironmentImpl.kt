/*
 * Implements SessionEnvironment by delegating to injected services. Most of them are dagger Lazy
 * values that private getters resolve on each read, so each service is created on first use and
 * then reused. Construction also installs a listener on the online-state tracker that reports a
 * contact count and posts a bus event when the state changes. The session flags are each read
 * through, uncached, from the sign-in manager, the accounts, the activity tracker or the
 * online-state tracker.
 */
package com.seldezo.client.core.session

import com.seldezo.accounts.Accounts
import com.seldezo.client.core.ClientEventUtils
import com.seldezo.core.CommandRunner
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStateTracker
import com.seldezo.core.SignInManager
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.session.SignInWorkflowFactory
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.network.OnlineStateEvents
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject

class SessionEnvironmentImpl @Inject constructor(
    override val logger: Logger,
    override val pttBus: PttBus,
    override val onlineState: OnlineStateTracker,
    override val commandRunner: Lazy<CommandRunner>,
    private val shiftsProvider: Lazy<Shifts>,
    private val accountsProvider: Lazy<Accounts>,
    private val customizationsProvider: Lazy<Customizations>,
    private val signInManagerProvider: Lazy<SignInManager>,
    private val foregroundActivityTrackerProvider: Lazy<ForegroundActivityTracker>,
    private val pttBusProvider: Lazy<PttBus>
) : SessionEnvironment {

    /**
     * Only the listener object is created here; accounts and the Lazy bus are resolved when its
     * methods are called.
     */
    init {
        onlineState.listener = object : OnlineStateEvents {
            // Counted at call time from the secondary account's contacts.
            override fun statusCount(): Int = accounts.secondaryAccount.contacts.getCount()

            override fun onStateChanged() {
                // Posts through the Lazy PttBus rather than the directly injected pttBus.
                ClientEventUtils.sendEvent(143, pttBusProvider.get())
            }
        }
    }

    override fun createSignInWorkflowFactory(): SignInWorkflowFactory {
        // Each call resolves accounts, customizations and shifts now and builds a new factory that
        // holds those instances.
        return SignInWorkflowFactoryImpl(accounts, customizations, shifts)
    }

    private val signInManager: SignInManager
        get() = signInManagerProvider.get()

    private val customizations: Customizations
        get() = customizationsProvider.get()

    /**
     * Nullable, so a null shifts value is passed on to the factory as is.
     */
    private val shifts: Shifts?
        get() = shiftsProvider.get()

    private val foregroundActivityTracker: ForegroundActivityTracker
        get() = foregroundActivityTrackerProvider.get()

    private val accounts: Accounts
        get() = accountsProvider.get()

    override val isSigningIn: Boolean
        get() = signInManager.isSigningIn()

    override val isOnline: Boolean
        get() = signInManager.isSignedIn()

    override val signInUsername: String
        get() = signInManager.getUsername()

    /**
     * Returns the secondary account's isMuted flag.
     */
    override val isAccountActive: Boolean
        get() = accounts.secondaryAccount.isMuted

    override val isConnecting: Boolean
        get() = onlineState.active

    /**
     * Returns whether the sign-in manager's token is valid.
     */
    override val isSignInPending: Boolean
        get() = signInManager.isTokenValid()

    /**
     * Inverts the tracker's foreground flag.
     */
    override val isInBackground: Boolean
        get() = !foregroundActivityTracker.isInForeground

    /**
     * Backed by the tracker's keepAwake flag.
     */
    override val isOnlineStateReady: Boolean
        get() = onlineState.keepAwake

    /**
     * Backed by the tracker's isSendingAllowed flag.
     */
    override val isOnlineStateStale: Boolean
        get() = onlineState.isSendingAllowed
}
