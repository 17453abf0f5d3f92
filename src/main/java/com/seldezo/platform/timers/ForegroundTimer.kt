package com.seldezo.platform.timers

import com.seldezo.core.CoreServices
import com.seldezo.util.Runner

/**
 * Delivers timer callbacks through the UI runner.
 */
internal class ForegroundTimer : BaseTimer() {
    override val runner: Runner
        get() = CoreServices.getRunner()
}
