package com.seldezo.analytics

import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton

/** Reports PTT button presses and presses that could not start a message. */
interface PttErrorAnalytics {
    fun trackPttButton(button: PttButton?)

    fun trackPttError(error: String?, source: ButtonSource?)
}
