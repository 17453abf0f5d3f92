package com.seldezo.flags

/**
 * Gives access to the [ExternalConfig] of the host, when it has one. Bound optionally in the
 * graph: without a binding every caller gets an empty Optional.
 */
interface ExternalConfigSetup {
  /** The external config, or null while the host has none. */
  fun getConfig(): ExternalConfig?

  /** Runs [block] with the config, if there is one. The other forms below do the same. */
  fun withConfig(block: (ExternalConfig) -> Unit) {
    getConfig()?.let(block)
  }

  fun configure(block: (ExternalConfig) -> Unit) = withConfig(block)

  fun setup(block: (ExternalConfig) -> Unit) = withConfig(block)

  fun addConfigListener(block: (ExternalConfig) -> Unit) = withConfig(block)
}
