package com.seldezo.customtabs

import android.app.Activity

/**
 * Shows a web page in the browser on top of an activity, reporting through [CustomTabsEvents].
 */
interface CustomTabs {
    fun open(url: String, activity: Activity, events: CustomTabsEvents)

    /**
     * Ends the page shown last; its events get onClosed.
     */
    fun close()

    /**
     * Forgets the page shown last without telling its events.
     */
    fun release()
}
