package com.seldezo.flags

/**
 * Which server environment the app talks to. The beta flag stays off until a value is set through
 * setValue2 (for example from the debug menu or an external config).
 */
object ServerEnvironment {
  @JvmField
  val isBeta: FeatureFlag<Boolean> = FeatureFlag(
    key = "server_environment_beta",
    prettyName = "Use beta servers",
    category = Category.DEBUG
  ) { false }
}
