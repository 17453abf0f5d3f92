// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// the list of the app's modules (Expo's autolinking generates expo.modules.ExpoModulesPackageList from it).
package expo.modules.kotlin

import expo.modules.kotlin.modules.Module

interface ModulesProvider {
  fun getModulesList(): List<Class<out Module>>
}
