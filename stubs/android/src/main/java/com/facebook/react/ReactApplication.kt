// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// an application that hosts React Native.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  val reactHost: ReactHost?
    get() = null
}
