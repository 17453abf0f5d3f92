package com.seldezo.plugins

/**
 * A plug-in, registered with the [PluginRegistry]. It is started with the environment once the
 * app is ready and reports back through onComplete; the other life-cycle calls are optional.
 */
interface PlugIn {
    /**
     * Starts the plug-in. onComplete must be called once it is ready (synchronously or later).
     */
    fun start(environment: PlugInEnvironment, onComplete: () -> Unit)

    /** Called when the registry (re)starts (the app's selection changed): the plug-in resumes. */
    fun start() = onResume()

    fun onResume() = Unit

    fun pause() = Unit

    fun stop() = Unit
}
