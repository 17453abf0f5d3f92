package com.seldezo.ui

import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment

/**
 * The last plug-in that the app registers at start. The registry starts plug-ins in order, so
 * when it reaches this one the others have been started: it logs that, with the app version, and
 * completes at once.
 */
class BootstrapPlugIn : PlugIn {
    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        environment.logger.logInfo("(PLUGINS) Started, app version ${environment.version}")
        onComplete()
    }
}
