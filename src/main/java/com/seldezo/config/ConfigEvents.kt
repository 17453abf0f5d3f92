package com.seldezo.config

/**
 * Told when loaded config values change, and in particular when the log level does.
 */
interface ConfigEvents {
    fun onChanged(config: Config)
    fun onLogLevelChanged(config: Config)
}
