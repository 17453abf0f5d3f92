/*
 * Defines the debugging flags as FeatureFlag instances in the DEBUG category, each backed by a
 * private constant fallback that get() returns until a value is set. @JvmField exposes each flag
 * to Java as a plain static field.
 */
package com.seldezo.flags

object DebugFlags {
  private fun isDebugMenu(): Boolean = false

  private fun isDebugHistory(): Boolean = false

  private fun isAnalyticsDebug(): Boolean = false

  private fun isAdminBeta(): Boolean = false

  private fun isDebugWebView(): Boolean = false

  /**
   * This is the only fallback that returns true, so auth tokens stay on unless false is set.
   */
  private fun isUseAuthTokens(): Boolean = true

  /**
   * Leaving out restartOnChange takes the constructor default of true, as DEBUG_WEB_VIEW and
   * USE_AUTH_TOKENS also do.
   */
  @JvmField
  val ADMIN_BETA: FeatureFlag<Boolean> = FeatureFlag(
    key = "admin_beta",
    prettyName = "ZW Admin Beta",
    category = Category.DEBUG,
    fallback = ::isAdminBeta
  )

  @JvmField
  val DEBUG_WEB_VIEW: FeatureFlag<Boolean> = FeatureFlag(
    key = "debug_web_view",
    prettyName = "Enable debugging of web contents",
    category = Category.DEBUG,
    fallback = ::isDebugWebView
  )
  @JvmField
  val USE_AUTH_TOKENS: FeatureFlag<Boolean> = FeatureFlag(
    key = "use_auth_tokens",
    prettyName = "Enable auth tokens",
    category = Category.DEBUG,
    fallback = ::isUseAuthTokens
  )

  /**
   * This flag and DEBUG_HISTORY set restartOnChange to false, so changing them does not call for a
   * restart.
   */
  @JvmField
  val DEBUG_MENU: FeatureFlag<Boolean> = FeatureFlag(
    key = "debug_menu",
    prettyName = "Show developer menu",
    restartOnChange = false,
    category = Category.DEBUG,
    fallback = ::isDebugMenu
  )
  @JvmField
  val DEBUG_HISTORY: FeatureFlag<Boolean> = FeatureFlag(
    key = "debug_history",
    prettyName = "Populate fake history",
    restartOnChange = false,
    category = Category.DEBUG,
    fallback = ::isDebugHistory
  )
  @JvmField
  val ANALYTICS_DEBUG: FeatureFlag<Boolean> = FeatureFlag(
    key = "analytics_debug",
    prettyName = "Enable debug analytics",
    restartOnChange = true,
    category = Category.DEBUG,
    fallback = ::isAnalyticsDebug
  )
}
