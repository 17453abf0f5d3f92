package com.seldezo.overlay

import android.app.Activity
import com.seldezo.contacts.Contact

/**
 * Floating talk buttons for contacts, shown over other apps while the service runs.
 */
interface Overlays {
    /** Whether the device can show overlays at all. */
    fun isSupported(): Boolean

    /** Shows the overlays that were open (the service went to the foreground). */
    fun start()

    /** Hides every overlay (the service stops). */
    fun stop()

    /** Lets the overlays follow the app's screens (they hide while an activity of the app shows). */
    fun onActivityResumed(activity: Activity)

    /** Opens an overlay for [contact]; [activity] asks for the permission to draw over apps when needed. */
    fun create(activity: Activity, contact: Contact)

    fun remove(contact: Contact)

    fun hasOverlay(contact: Contact): Boolean
}
