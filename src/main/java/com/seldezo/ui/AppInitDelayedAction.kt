package com.seldezo.ui

/**
 * Runs work that needs the app to be initialized: at once when it is, else queued (under its
 * description) until initialization has finished.
 */
interface AppInitDelayedAction {
    fun runWhenInitialized(description: String, action: (() -> Unit)?)
}
