package com.seldezo.platform.input

import android.view.KeyEvent

/**
 * A key event made by the app in place of one the system did not deliver (e.g. a headset key up
 * that arrived as a web search intent). origin says what stood in for the key.
 */
class SeldezoSimulatedKeyEvent(action: Int, code: Int, val origin: String?) : KeyEvent(action, code)
