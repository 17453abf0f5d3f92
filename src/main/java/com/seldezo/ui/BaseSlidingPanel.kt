package com.seldezo.ui

import android.view.View
import android.view.ViewGroup

/**
 * A panel that slides in over a screen to offer signing in, with its two outcomes: sign in or
 * cancel. Either one hides the panel and then calls its callback. [root] is the panel's layout,
 * of type [T]; subclasses show and hide it ([isShown]).
 */
abstract class BaseSlidingPanel<T : View>(
    private val root: ViewGroup?,
    private val onSignIn: () -> Unit,
    private val onCancel: () -> Unit,
) {
    abstract var isShown: Boolean

    fun signIn() {
        isShown = false
        onSignIn()
    }

    fun cancel() {
        isShown = false
        onCancel()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun panelLayout(): T? = root as T?
}
