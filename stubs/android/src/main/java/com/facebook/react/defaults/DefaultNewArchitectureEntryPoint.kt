// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// switches on the new architecture (React Native also loads its native library here; none on the JVM).
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE

  @JvmStatic
  var fabricEnabled: Boolean = false
    private set

  @JvmStatic
  var turboModulesEnabled: Boolean = false
    private set

  @JvmStatic
  fun load() {
    fabricEnabled = true
    turboModulesEnabled = true
  }
}
