/*
 * Boots the app process: super.onCreate lets Hilt inject seldezo, which is then started before
 * React Native loads and before Expo's lifecycle listeners run. The React Native host adds a
 * manually built package to the autolinked ones, and that package is built on this same Seldezo
 * instance, so its native modules share the session started here.
 */
package uk.melmetec.responder

import android.content.res.Configuration
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.PackageList
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.seldezo.sdk.Seldezo
import dagger.hilt.android.HiltAndroidApp
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ReactNativeHostWrapper
import javax.inject.Inject

@HiltAndroidApp
class MainApplication : Hilt_MainApplication(), ReactApplication {

  // Provided by Hilt.
  @Inject
  lateinit var seldezo: Seldezo

  override val reactNativeHost: ReactNativeHost = ReactNativeHostWrapper(
      this,
      object : DefaultReactNativeHost(this) {
        // Reads seldezo, so this must run only after injection; before that, the lateinit property
        // throws.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked are added manually here.
              add(MelmeTecSeldezoPackage(seldezo))
            }

        override fun getJSMainModuleName(): String = ".expo/.virtual-metro-entry"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = true
      }
  )

  /**
   * As a getter, it calls createReactHost on each access rather than once.
   */
  override val reactHost: ReactHost
        get() = ReactNativeHostWrapper.createReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
        super.onCreate()
        // Start the Seldezo session before React Native loads.
        seldezo.start()
        // valueOf gets "STABLE" from the literal; the catch only matters if the enum lacks that
        // name, and then it falls back to STABLE.
        DefaultNewArchitectureEntryPoint.releaseLevel = try {
          ReleaseLevel.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
          ReleaseLevel.STABLE
        }
        loadReactNative(this)
        ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
      super.onConfigurationChanged(newConfig)
      ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
