/*
 * Packages two React Native native modules that share the Seldezo instance given to the
 * constructor: the SDK's own module and the push-to-talk module.
 */
package uk.melmetec.responder

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.seldezo.sdk.Seldezo
import com.beltetec.SeldezoAndroidSdkModule

// Registers the Seldezo SDK module and the push-to-talk module on a shared Seldezo instance.
class MelmeTecSeldezoPackage(private val seldezo: Seldezo) : ReactPackage {
  /**
   * Each call builds new modules; constructing MelmeTecPttModule registers its receiver and
   * overwrites its static instance.
   */
  override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> =
      listOf(
        SeldezoAndroidSdkModule(context, seldezo),
        MelmeTecPttModule(context, seldezo),
      )

  override fun createViewManagers(
    context: ReactApplicationContext,
  ): List<ViewManager<*, *>> = emptyList()
}
