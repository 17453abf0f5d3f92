/*
 * Keeps the API URL and bearer token and runs authenticated JSON calls one at a time on a
 * background thread, delivering results on the main thread. Each configure call with new
 * credentials bumps a generation counter and notifies listeners. request records the counter, and
 * a 401 clears the token, which also voids other pending calls.
 */
package uk.melmetec.car

import android.os.Handler
import android.os.Looper
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

object CarConnection {
  val main = Handler(Looper.getMainLooper())
  private val worker = Executors.newSingleThreadExecutor()
  val listeners = mutableSetOf<() -> Unit>()
  private var api = ""
  private var token = ""
  var generation = 0
    private set

  fun configure(url: String, credential: String) {
    // Unchanged credentials return early, so generation stays the same and listeners are not
    // called.
    if (api == url && token == credential) return
    // Only HTTPS endpoints are accepted
    api = if (url.startsWith("https://")) url else ""
    token = credential
    generation += 1
    // The loop iterates a copy, so a listener can add or remove listeners without breaking it.
    listeners.toList().forEach { it() }
  }

  fun request(path: String, body: JSONObject? = null, done: (JSONObject?, String?) -> Unit) {
    // An empty token, or a URL that configure turned into an empty string, fails synchronously
    // without using the worker.
    if (token.isEmpty() || api.isEmpty()) {
      done(null, "Open FieldDesk on your phone to sign on.")
      return
    }
    // Example: if started is 3 and a sign-out makes generation 4, done is never called.
    val started = generation
    val endpoint = "$api/api/$path"
    val authenticated = token
    worker.execute {
      var result: JSONObject? = null
      var error: String? = null
      var unauthorized = false
      var connection: HttpsURLConnection? = null
      try {
        connection = (URL(endpoint).openConnection() as HttpsURLConnection).apply {
          instanceFollowRedirects = false
          connectTimeout = 12000
          readTimeout = 12000
          useCaches = false
          setRequestProperty("Authorization", "Bearer $authenticated")
          if (body != null) {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
          }
        }
        val status = connection.responseCode
        unauthorized = status == 401
        // Non-2xx bodies are read from the error stream, and any read or JSON parse failure ends
        // in the generic message below.
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        val text = BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
        val json = JSONObject(text)
        if (status in 200..299) result = json else {
          unauthorized = status == 401
          error = json.optString("error", "Unable to connect")
        }
      } catch (_: Exception) {
        error = "Connection unavailable. Try again when connected."
      } finally {
        connection?.disconnect()
      }
      main.post {
        // Discard work started before sign-out or credentials changed.
        if (started != generation) return@post
        // Clearing the token bumps generation and notifies listeners, and done still receives this
        // response afterwards.
        if (unauthorized) configure(api, "")
        done(result, error)
      }
    }
  }
}
