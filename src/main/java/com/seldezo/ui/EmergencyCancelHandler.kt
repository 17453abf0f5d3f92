package com.seldezo.ui

import android.app.Activity
import android.app.Dialog

/**
 * Asks the user to confirm the cancelling of an emergency that is shown on the talk screen.
 */
interface EmergencyCancelHandler {
    /** Builds (does not show) the confirmation dialog for the emergency [emergencyId]. */
    fun create(activity: Activity, emergencyId: String): Dialog
}
