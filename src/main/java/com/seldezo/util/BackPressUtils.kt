package com.seldezo.util

import android.app.Activity

/**
 * Back handling for screens that finish themselves: the callback runs only while the activity is
 * still alive, so a late second back press after finishing does nothing.
 */
class BackPressUtils {
    fun dispatch(activity: Activity, onBack: () -> Unit) {
        handleBackPress(activity, onBack)
    }

    companion object {
        @JvmField
        val INSTANCE = BackPressUtils()

        @JvmStatic
        fun handleBackPress(activity: Activity, onBack: () -> Unit) {
            if (activity.isFinishing || activity.isDestroyed) return
            onBack()
        }
    }
}
