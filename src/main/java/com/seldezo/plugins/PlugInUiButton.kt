/*
 * Plug-in button contract: a Boolean state subject, label, visibility and enabled flags, and start
 * and stop tied to an activity.
 */
package com.seldezo.plugins

import android.app.Activity
import io.reactivex.rxjava3.subjects.Subject

interface PlugInUiButton {
    fun getStateSubject(): Subject<Boolean>

    fun getLabel(): String

    fun isVisible(): Boolean

    fun isEnabled(): Boolean

    val isRunning: Boolean

    fun start(activity: Activity)
    fun stop()
}
