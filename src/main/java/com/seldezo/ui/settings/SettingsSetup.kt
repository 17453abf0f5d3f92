package com.seldezo.ui.settings

import com.seldezo.util.Runner

/**
 * What the settings screens get at app start: the runner for their slow work (such as copying a
 * picked sound file), so that it stays off the main thread.
 */
class SettingsSetup private constructor() {

    private var backgroundRunner: Runner? = null

    fun setBackgroundRunner(runner: Runner) {
        backgroundRunner = runner
    }

    /** Runs [task] on the background runner; before the app is set up, at once. */
    fun runInBackground(task: () -> Unit) {
        backgroundRunner?.post { task() } ?: task()
    }

    companion object {
        val instance = SettingsSetup()
    }
}
