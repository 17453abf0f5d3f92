/*
 * Implements sign-in and account operations mostly by forwarding to the client that ClientHolder
 * currently holds. When there is none, it answers false, 0, an empty string or a fresh
 * LoginErrorState. Three values live only here: busy, offline and the SSO failure reason, each
 * written by a setter and read back unchanged. Completion callbacks from the client are reposted
 * to the runner from CoreServices, so callers' lambdas run there and not on the client's thread.
 * The same holds when no client exists and an error is reported instead.
 */
package com.seldezo.client.core

import com.seldezo.accounts.Account
import com.seldezo.core.CoreServices
import com.seldezo.core.DialogConfig
import com.seldezo.core.FetchCallback
import com.seldezo.core.SignInManager
import com.seldezo.core.SignInMode
import com.seldezo.core.WorkflowState
import com.seldezo.core.WorkflowType
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.login.LoginErrorState
import com.seldezo.client.core.events.ChannelActionEvent
import com.seldezo.client.core.events.UsernameCheckErrorEvent
import com.seldezo.util.ActionResult
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.InactivityTimer
import javax.inject.Inject
import javax.inject.Provider

class SignInManagerImpl @Inject constructor(
    private val inactivityTimerProvider: Provider<InactivityTimer>
) : SignInManager {

    /**
     * Written only by setBusy and read only by isPending.
     */
    private var active: Boolean = false

    /**
     * This helper and the four like it below only invoke a non-null block; they differ solely in
     * which success or error path posts them.
     */
    private fun invokeCallback(block: (() -> Unit)?) {
        block?.invoke()
    }

    private fun invokeFallback(block: (() -> Unit)?) {
        block?.invoke()
    }

    private fun invokeErrorCallback(block: (() -> Unit)?) {
        block?.invoke()
    }

    private fun invokeSuccessOnMain(block: (() -> Unit)?) {
        block?.invoke()
    }

    /**
     * The !! requires the client to pass a non-null account whenever onSuccess is set.
     */
    private fun invokeSuccessCallback(onSuccess: ((Account) -> Unit)?, account: Account?) {
        onSuccess?.invoke(account!!)
    }

    /**
     * Likewise, code must be non-null whenever onFailure is set.
     */
    private fun invokeFailureCallback(onFailure: ((Int, String) -> Unit)?, code: Int?, message: String) {
        onFailure?.invoke(code!!, message)
    }

    /**
     * Uses the same code 6 that checkUsernameAvailability sends when the check could not be made.
     */
    private fun invokeInitializingFailure(onFailure: ((Int, String) -> Unit)?) {
        onFailure?.invoke(6, "App is initializing")
    }

    private fun invokeOnMain(block: (() -> Unit)?) {
        block?.invoke()
    }

    /**
     * Written only by setOfflineMode and read only by isWorkTrial; the client never sees it.
     */
    private var paused: Boolean = false

    /**
     * The queries below ask the current client, which may be null at any call, so each falls back
     * to a default.
     */
    override fun isSignedIn(): Boolean = ClientHolder.getClient()?.isSignedIn() ?: false

    override fun isSigningIn(): Boolean = ClientHolder.getClient()?.isOfflineMode() ?: false

    override fun isBusy(): Boolean = ClientHolder.getClient()?.isReconnecting() ?: false

    override fun cancelSignIn() {
        ClientHolder.getClient()?.scheduleUiRefresh()
    }

    override val isOffline: Boolean get() = ClientHolder.getClient()?.isAlwaysShowContacts() ?: false

    override fun getStatusText(): String = ClientHolder.getClient()?.getNetworkName() ?: ""

    override fun resetSignIn() {
        ClientHolder.getClient()?.cancelSignIn()
    }

    override fun isAccountActive(): Boolean = ClientHolder.getClient()?.isPendingLogin() ?: false

    /**
     * A new LoginErrorState is built on each call made without a client, so no state carries over
     * between such calls.
     */
    override fun getLoginState(): LoginErrorState = ClientHolder.getClient()?.getLoginState() ?: LoginErrorState()

    override fun getErrorCode(): Int = ClientHolder.getClient()?.getSecondsUntilReconnect() ?: 0

    override fun isRetryAllowed(): Boolean = ClientHolder.getClient()?.hasActiveContact() ?: false

    /**
     * All four steps, the inactivity timer reset included, are skipped when there is no client.
     */
    override fun signOut() {
        ClientHolder.getClient()?.apply {
            setAlwaysShowContacts(false)
            disconnectWithReason()
            scheduleUiRefresh()
            inactivityTimerProvider.get()?.reset()
        }
    }

    override fun isWorkTrial(): Boolean = paused

    override fun getRetryCount(): Int = ClientHolder.getClient()?.getConnectionState2() ?: 0

    override fun clearAccount() {
        ClientHolder.getClient()?.disconnectWithReason()
    }

    override fun resetState() {
        ClientHolder.getClient()?.refreshSession()
    }

    override fun isPending(): Boolean = active

    override fun isActive(account: Account?): Boolean = ClientHolder.getClient()?.addAccount(account) ?: false

    /**
     * Taken from the network environment's account rather than from the client; an empty string
     * when that account is null.
     */
    override fun getUsername(): String =
        CoreServices.accessors.getNetworkCoreEnvironment().account?.username ?: ""

    override fun isAuthenticated(): Boolean = ClientHolder.getClient()?.isAuthenticated() ?: false

    override val isAuthenticatedConnected: Boolean get() = ClientHolder.getClient()?.isAuthenticatedConnected() ?: false

    override fun isTokenValid(): Boolean = ClientHolder.getClient()?.isOfflineMode() ?: false

    override fun isConnecting(): Boolean = ClientHolder.getClient()?.isConnecting2() ?: false

    override val isSessionOpen: Boolean get() = ClientHolder.getClient()?.isSessionOpen() ?: false

    override fun trySignIn(
        account: Account?,
        eventHandler: FetchCallback?,
        signInType: SignInMode?,
        signInContext: SignInContext?
    ): Boolean {
        // Returns false without a client, and eventHandler is then never passed on.
        return ClientHolder.getClient()?.signIn(
            account,
            eventHandler,
            signInType,
            signInContext
        ) ?: false
    }
    override fun setStatusText(status: String) {
        ClientHolder.getClient()?.setUsername(status)
    }

    /**
     * Without a client, onComplete still runs, at once and on the calling thread, so the caller's
     * continuation is not lost.
     */
    override fun signInSso(ssoAccount: Account?, onComplete: () -> Unit) {
        val client = ClientHolder.getClient()
        if (client != null) {
            client.signInSso(ssoAccount, onComplete)
        } else {
            onComplete.invoke()
        }
    }

    override fun isAccountSignedIn(account: Account?): Boolean =
        ClientHolder.getClient()?.switchAccount2(account) ?: false

    override fun runWhenSignedIn(runWhenComplete: Runnable?, workflowType: WorkflowType?) {
        // Without a client the runnable is dropped and not run.
        ClientHolder.getClient()?.runWhenSignedIn(
            runWhenComplete,
            workflowType
        )
    }
    /** Why the last single sign-on failed (setReason): the SSO page's reason, apart from the client's sign-in error. */
    private var reason: String? = null

    override fun setReason(reason: String?) {
        this.reason = reason
    }

    override fun getReason(): String? = reason

    override fun setOfflineMode(offline: Boolean) {
        paused = offline
    }

    override fun setBusy(busy: Boolean) {
        active = busy
    }

    override fun addAccount(appName: String, packageName: String) {
        ClientHolder.getClient()?.setClientApp(appName, packageName)
    }

    override fun setStatus(status: Int, solo: Boolean) {
        ClientHolder.getClient()?.setRank(status, solo)
    }

    /**
     * 0 when there is no client or the client has no presence.
     */
    override fun getStatus(): Int = ClientHolder.getClient()?.getPresence()?.getStatus() ?: 0

    override fun isSolo(): Boolean = ClientHolder.getClient()?.isSolo() ?: false

    override fun signInNow() {
        ClientHolder.getClient()?.startSignInWithDefaults()
    }

    /**
     * Only logs; no state changes and the client is not told.
     */
    override fun reportFailure(reason: String) {
        CoreServices.getLogger().logWarning("Sign in failed: $reason")
    }

    /** The server is asked off the main thread; the bus hands the answer to the screens. */
    override fun checkUsernameAvailability(username: String) {
        // The customization is read on the calling thread before the worker starts, so the check
        // uses the one current at call time.
        val customization = CoreServices.getCustomizations().current()
        // A new thread per call keeps the network round trip off the caller's thread.
        Thread {
            val environment = CoreServices.getNetworkCoreEnvironment()
            val available = ActionResult()
            // The connector fills available, which is read only when asked is true; a request that
            // was not made posts the error event instead.
            val asked = environment.loginServerConnector.checkAvailability(customization, username, available, environment.language)
            CoreServices.getPttBus().post(
                when {
                    !asked -> UsernameCheckErrorEvent(6, null)
                    available.get() -> ChannelActionEvent(19)
                    else -> ChannelActionEvent(20)
                }
            )
        }.start()
    }

    override fun registerAccount(
        username: String,
        password: String,
        email: String,
        phone: String,
        onSuccess: ((Account) -> Unit)?,
        onFailure: ((Int, String) -> Unit)?
    ) {
        val client = ClientHolder.getClient()
        if (client != null) {
            // Client callbacks are wrapped to post onto the runner, so onSuccess and onFailure run
            // there, whatever thread the client calls them from.
            val handleSuccess: (Account?) -> Unit = { account ->
                CoreServices.accessors.getRunner().post { invokeSuccessCallback(onSuccess, account) }
            }
            val handleFailure: (Int?, String) -> Unit = { code, message ->
                CoreServices.accessors.getRunner().post { invokeFailureCallback(onFailure, code, message) }
            }
            // The client receives only these wrappers, never the caller's lambdas directly.
            client.createAccount(username, password, email, phone, handleSuccess, handleFailure)
        } else {
            // Without a client, onFailure still gets code 6 with the initializing message, also
            // through the runner.
            CoreServices.accessors.getRunner().post { invokeInitializingFailure(onFailure) }
        }
    }

    override fun signInAddAccount(
        account: Account?,
        signInContext: SignInContext?,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        val client = ClientHolder.getClient()
        if (client != null && account != null) {
            val accessors = CoreServices.accessors
            // Reached only with both a client and an account. The workflow pairs the account
            // current before this sign-in with customizations, shifts and the add-account dialog
            // for the new account.
            client.signInWithCallbacks(
                account,
                null,
                SignInMode.ADD_ACCOUNT,
                signInContext,
                WorkflowState(
                    accessors.getAccounts().currentAccount,
                    accessors.getCustomizations(),
                    accessors.getShifts(),
                    DialogConfig.AddAccount(account)
                ),
                {
                    CoreServices.accessors.getRunner().post { invokeSuccessOnMain(onSuccess) }
                },
                {
                    CoreServices.accessors.getRunner().post { invokeCallback(onError) }
                }
            )
        } else {
            // onError is posted even without a client or account; a null onError is ignored.
            CoreServices.accessors.getRunner().post { invokeFallback(onError) }
        }
    }
    override fun setUsername(username: String) {
        ClientHolder.getClient()?.addContactLater(username)
    }

    /**
     * Unlike signInAddAccount, nothing happens and nothing is reported when no client or account exists.
     */
    override fun signInWithContext(account: Account?, signInContext: SignInContext?) {
        val client = ClientHolder.getClient()
        if (client != null && account != null) {
            val accessors = CoreServices.accessors
            // Same workflow shape as signInAddAccount, but with the sign-in dialog and no
            // completion callbacks.
            client.signInWithWorkflow(
                account,
                signInContext,
                WorkflowState(
                    accessors.getAccounts().currentAccount,
                    accessors.getCustomizations(),
                    accessors.getShifts(),
                    DialogConfig.SignIn(account)
                )
            )
        }
    }

    override fun signInWithWorkflow(account: Account?, signInContext: SignInContext?, workflow: WorkflowState?) {
        ClientHolder.getClient()?.signInWithWorkflow(account, signInContext, workflow)
    }

    override fun signIn(
        account: Account?,
        twoFACode: String?,
        signInType: SignInMode?,
        signInContext: SignInContext?,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        val client = ClientHolder.getClient()
        if (client != null) {
            // Unlike signInAddAccount, a null account is passed to the client as is and no
            // workflow is built.
            client.signInWithCallbacks(
                account,
                twoFACode,
                signInType,
                signInContext,
                null,
                {
                    CoreServices.accessors.getRunner().post { invokeOnMain(onSuccess) }
                },
                {
                    CoreServices.accessors.getRunner().post { invokeCallback(onError) }
                }
            )
        } else {
            // Without a client, only onError is posted; onSuccess is dropped.
            CoreServices.accessors.getRunner().post { invokeErrorCallback(onError) }
        }
    }

    /**
     * false without a client.
     */
    override fun setActiveAccount(account: Account, offline: Boolean): Boolean =
        ClientHolder.getClient()?.activateAccount(account, offline) ?: false
}
