/*
 * Operations the location tracking view model needs: permission checks, the permission request,
 * the prompt-shown flag and a location service refresh.
 */
package com.seldezo.ui.locationtracking

import com.seldezo.ui.viewmodel.AppEnvironment

interface LocationTrackingEnvironment : AppEnvironment {
    fun restartService()

    fun isLocationGranted(): Boolean

    fun requestPermissions()

    fun isBackgroundLocationGranted(): Boolean

    fun wasBackgroundPromptShown(): Boolean
}
