// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// the one React Native module through which JS reaches every Expo module: it makes the modules over the
// React context and calls their functions by module and function name.
package expo.modules.adapters.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.util.concurrent.Executors

class NativeModulesProxy(context: ReactApplicationContext, moduleClasses: List<Class<out Module>>) :
  ReactContextBaseJavaModule(context) {
  private val appContext = AppContext(context)
  private val executor = Executors.newSingleThreadExecutor()
  private val modules: Map<String, ModuleDefinitionData> = moduleClasses
    .map { type -> type.getDeclaredConstructor().newInstance().also { it.attach(appContext) }.definition() }
    .associateBy { it.name }

  override fun getName() = "NativeUnimoduleProxy"

  fun getModuleNames(): Set<String> = modules.keys

  /** Calls [methodName] of [moduleName]; async functions answer from a background thread. */
  fun callMethod(moduleName: String, methodName: String, arguments: List<Any?>, promise: Promise) {
    val function = modules[moduleName]?.functions?.get(methodName)
    if (function == null) {
      promise.reject("ERR_METHOD_NOT_FOUND", "No function $methodName in module $moduleName")
      return
    }
    val run = Runnable {
      try {
        promise.resolve(function.call(*arguments.toTypedArray()))
      } catch (e: Exception) {
        promise.reject("ERR_FUNCTION_CALL", e.toString())
      }
    }
    if (function.async) executor.execute(run) else run.run()
  }

  override fun invalidate() {
    executor.shutdown()
  }
}
