package uk.melmetec.car

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

// Passes navigation intents to the registered handler, or opens the app when none is registered.
class CarNavigationIntent : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no registered handler, a toast is shown and the app is launched.
        val handler = CarIntents.handler
        if (handler != null) {
            handler(intent)
        } else {
            Toast.makeText(this, "Open your assigned incident in MelmeTec to navigate.", Toast.LENGTH_LONG).show()
            packageManager.getLaunchIntentForPackage(packageName)?.let(::startActivity)
        }
        // Always finishes so this activity never stays on screen.
        finish()
    }
}
