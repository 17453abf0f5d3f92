package com.seldezo.ui

/**
 * A fragment that gets the back press before its activity. It returns true when it consumed the
 * press (the activity then stays as it is).
 */
interface OnBackPressedHandler {
    fun onBackPressed(): Boolean

    /** The name the plug-in activity asks under. */
    fun handleBackPressed(): Boolean = onBackPressed()
}
