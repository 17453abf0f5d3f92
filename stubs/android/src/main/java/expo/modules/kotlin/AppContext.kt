// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// what a module sees of the app: the React context it runs in.
package expo.modules.kotlin

import android.content.Context
import java.lang.ref.WeakReference

class AppContext(reactContext: Context) {
  private val reactContextHolder = WeakReference(reactContext)

  val reactContext: Context?
    get() = reactContextHolder.get()
}
