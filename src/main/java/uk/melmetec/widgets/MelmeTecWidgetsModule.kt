/*
 * Exposes a native module named MelmeTecWidgets whose functions pass JavaScript strings to cache
 * encryption, alert and widget helpers. Alert and widget functions save payloads to private shared
 * preferences before other code reads them, and do nothing when no React context exists.
 */
package uk.melmetec.widgets

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.json.JSONArray
import org.json.JSONObject

class MelmeTecWidgetsModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("MelmeTecWidgets")

    // The arguments are reordered so that the associated data goes first to CacheCipher.
    AsyncFunction("encryptCache") { plaintext: String, base64Key: String, aad: String ->
      CacheCipher.encrypt(aad, plaintext, base64Key)
    }

    AsyncFunction("decryptCache") { packet: String, base64Key: String, aad: String ->
      CacheCipher.decrypt(aad, packet, base64Key)
    }

    Function("connectionAlerts") { payload: String ->
      appContext.reactContext?.let { ConnectionAlertsService.configure(it, payload) }
    }

    // Replaces the whole stored state JSON, so it also overwrites any "_read" lists that readAlert
    // saved.
    Function("alertState") { payload: String ->
      appContext.reactContext?.getSharedPreferences("melmetec_alert_audio", android.content.Context.MODE_PRIVATE)
        ?.edit()?.putString("state", payload)?.apply()
    }

    // The first argument is accepted but not used.
    Function("readAlert") { _: String, threadId: String, alertId: String ->
      appContext.reactContext?.let { context ->
        val prefs = context.getSharedPreferences("melmetec_alert_audio", android.content.Context.MODE_PRIVATE)
        val state = JSONObject(prefs.getString("state", "{}")!!)
        // The key is built per thread, so threadId "t1" gives "t1_read", and the array starts
        // empty when the key is missing.
        val read = state.optJSONArray("${threadId}_read") ?: JSONArray()
        // The id is appended without a duplicate check, so reading the same alert twice stores it
        // twice.
        read.put(alertId)
        state.put("${threadId}_read", read)
        prefs.edit().putString("state", state.toString()).apply()
      }
    }

    // Returns false when there is no React context.
    Function("playAlert") { payload: String ->
      appContext.reactContext?.let { AlertAudioService.receive(it, payload) } ?: false
    }

    Function("update") { payload: String ->
      appContext.reactContext?.let { context ->
        context
          .getSharedPreferences("melmetec_widget", android.content.Context.MODE_PRIVATE)
          .edit()
          .putString("counts", payload)
          .apply()
        // apply() updates the in-memory preferences at once, so the widget refresh sees the new
        // counts before the disk write ends.
        CountsWidget.updateAll(context)
      }
    }
  }
}
