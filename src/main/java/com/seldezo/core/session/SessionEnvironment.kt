package com.seldezo.core.session

import com.seldezo.core.CommandRunner
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStateTracker
import com.seldezo.pttbus.PttBus
import dagger.Lazy

/**
 * The session's state as the message and UI code see it: sign-in, online state and the services
 * they share.
 */
interface SessionEnvironment {
    val logger: Logger
    val pttBus: PttBus
    val onlineState: OnlineStateTracker
    val commandRunner: Lazy<CommandRunner>

    val isSigningIn: Boolean
    val isOnline: Boolean
    val signInUsername: String
    val isAccountActive: Boolean
    val isConnecting: Boolean
    val isSignInPending: Boolean
    val isInBackground: Boolean
    val isOnlineStateReady: Boolean
    val isOnlineStateStale: Boolean

    fun createSignInWorkflowFactory(): SignInWorkflowFactory
}
