/*
 * Serves the car app: hosts are checked against an allowlist resource, and each session creates
 * one CarScreen that receives the launch intent and every later intent.
 */
package uk.melmetec.car

import android.content.Intent
import androidx.car.app.CarAppService
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator

class MelmeTecCarService : CarAppService() {
  override fun createHostValidator(): HostValidator {
    return HostValidator.Builder(this)
      .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
      .build()
  }

  override fun onCreateSession() = object : Session() {
    private var screen: CarScreen? = null

    override fun onCreateScreen(intent: Intent): Screen {
      val s = CarScreen(carContext)
      screen = s
      s.handleIntent(intent)
      return s
    }

    // Before onCreateScreen runs, screen is null and the intent is ignored.
    override fun onNewIntent(intent: Intent) {
      screen?.handleIntent(intent)
    }
  }
}
