// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the ReactNativeHost that says whether the new architecture is on.
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost protected constructor(application: Application) : ReactNativeHost(application) {
  /** On for the new architecture (Fabric renderer and TurboModules). */
  open val isNewArchEnabled: Boolean
    get() = false
}
