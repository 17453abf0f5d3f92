package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.login.LoginErrorState

interface SignInManager {
    fun setStatusText(status: String)
    fun getStatusText(): String
    fun setReason(reason: String?)
    /** Why the last single sign-on failed, as [setReason] kept it; null for none. */
    fun getReason(): String?
    fun setBusy(busy: Boolean)
    fun isBusy(): Boolean
    fun setActiveAccount(account: Account, offline: Boolean = false): Boolean
    fun isActive(account: Account?): Boolean
    fun clearAccount()
    fun signInSso(ssoAccount: Account?, onComplete: () -> Unit)
    /**
     * Both callbacks are optional and default to null, so callers may ignore the outcome entirely.
     */
    fun signInAddAccount(
        account: Account?,
        signInContext: SignInContext?,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    )
    fun signInWithContext(account: Account?, signInContext: SignInContext?)
    /**
     * twoFACode and signInType accept null. The callbacks default to null, as in signInAddAccount.
     */
    fun signIn(
        account: Account?,
        twoFACode: String?,
        signInType: SignInMode?,
        signInContext: SignInContext?,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    )
    fun signInWithWorkflow(account: Account?, signInContext: SignInContext?, workflow: WorkflowState?)
    fun setStatus(status: Int, solo: Boolean)
    /** The own status last set with [setStatus], and whether it was the solo form. */
    fun getStatus(): Int
    fun isSolo(): Boolean
    /** Signs in with the current account now, leaving offline mode. */
    fun signInNow()
    /** Records a failed sign-in with its reason. */
    fun reportFailure(reason: String)
    /**
     * Asks the login server whether [username] is free; the answer comes on the PTT bus as event
     * 19 (free), 20 (taken) or an error event 80.
     */
    fun checkUsernameAvailability(username: String)
    fun getUsername(): String
    fun runWhenSignedIn(runWhenComplete: Runnable?, workflowType: WorkflowType?)
    fun isTokenValid(): Boolean
    fun isPending(): Boolean
    fun setOfflineMode(offlineMode: Boolean)
    fun isAccountActive(): Boolean
    fun isSigningIn(): Boolean
    fun isSignedIn(): Boolean
    fun isRetryAllowed(): Boolean
    fun resetSignIn()
    fun isConnecting(): Boolean
    fun isWorkTrial(): Boolean
    fun trySignIn(account: Account?, eventHandler: FetchCallback?, signInType: SignInMode?, signInContext: SignInContext?): Boolean
    fun addAccount(appName: String, packageName: String)
    fun isAccountSignedIn(account: Account?): Boolean
    fun setUsername(username: String)
    fun getRetryCount(): Int
    fun getLoginState(): LoginErrorState
    fun getErrorCode(): Int
    fun isAuthenticated(): Boolean
    /**
     * Unlike the sign-in calls, these callbacks have no defaults and must be passed, even if null.
     * onFailure receives an Int and a String.
     */
    fun registerAccount(
        username: String,
        password: String,
        email: String,
        phone: String,
        onSuccess: ((Account) -> Unit)?,
        onFailure: ((Int, String) -> Unit)?
    )
    val isOffline: Boolean
    fun resetState()
    fun cancelSignIn()
    fun signOut()
    val isAuthenticatedConnected: Boolean
    val isSessionOpen: Boolean
}
