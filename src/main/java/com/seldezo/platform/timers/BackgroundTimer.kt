/*
 * Timer whose callbacks are delivered through the power manager's background runner.
 */
package com.seldezo.platform.timers

import com.seldezo.core.CoreServices
import com.seldezo.util.Runner

internal class BackgroundTimer : BaseTimer() {
    override val runner: Runner
        get() = CoreServices.powerManager.backgroundRunner
}
