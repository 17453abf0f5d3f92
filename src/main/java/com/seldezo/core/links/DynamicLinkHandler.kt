package com.seldezo.core.links

import android.app.Activity
import android.net.Uri
import com.seldezo.core.analytics.SignInContext
import kotlinx.coroutines.flow.Flow

/**
 * Handles the app's shared links. Each handle call returns null when the link is not of its kind,
 * else a flow that completes once the link was acted on; [logout] runs first when handling the
 * link needs the current work session to end.
 */
interface DynamicLinkHandler {
    fun handleDeepLink(uri: Uri, activity: Activity, logout: (() -> Unit)?): Flow<Unit>?

    fun handleSignInLink(uri: Uri, activity: Activity, signInContext: SignInContext?, logout: (() -> Unit)?): Flow<Unit>?

    /**
     * The network address a link points at, asking the link service for short links; null when
     * the link names none.
     */
    fun resolveLink(link: String): String?
}
