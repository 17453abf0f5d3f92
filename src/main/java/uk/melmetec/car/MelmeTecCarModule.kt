package uk.melmetec.car

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

// Lets the JS side hand the car connection its settings.
class MelmeTecCarModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("MelmeTecCar")

    // Applies the settings on the car connection's main handler.
    Function("configure") { api: String, token: String ->
      CarConnection.main.post { CarConnection.configure(api, token) }
      Unit
    }
  }
}
