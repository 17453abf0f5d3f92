package com.seldezo.ui

/** Listener of [BackgroundHelper]: called on the main thread when the app's UI goes to or comes back from the background. */
interface BackgroundHelperEvents {
    fun onBackgroundEnter(helper: BackgroundHelper)

    fun onBackgroundExit(helper: BackgroundHelper)
}
