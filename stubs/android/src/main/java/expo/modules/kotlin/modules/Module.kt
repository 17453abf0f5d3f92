// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// a native module described by its definition (name and functions that JS calls).
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  private var _appContext: AppContext? = null

  val appContext: AppContext
    get() = requireNotNull(_appContext) { "The module is not yet attached to an app context" }

  /** Called by the module registry when it makes the module. */
  fun attach(context: AppContext) {
    _appContext = context
  }

  abstract fun definition(): ModuleDefinitionData
}
