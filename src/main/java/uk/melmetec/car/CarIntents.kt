package uk.melmetec.car

import android.content.Intent

/**
 * Holder for the handler of incoming intents.
 */
object CarIntents {
  /**
   * Single slot: assigning replaces any earlier handler, and null means none.
   */
  var handler: ((Intent) -> Unit)? = null
}
