package com.seldezo.ui

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one [BackgroundHelper] of the process ([get]). The app counts as in the background when no
 * activity is resumed [BACKGROUND_DELAY_MS] after the last pause; a pause that closely follows
 * [onActivityLaunched] is a switch between the app's own activities and is given more time.
 */
class BackgroundHelperImpl private constructor() : BackgroundHelper {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<BackgroundHelperEvents>()
    private var resumed = 0
    private var lastLaunch = 0L

    @Volatile
    private var background = true

    private val enterBackground = Runnable {
        if (resumed == 0 && !background) {
            background = true
            for (listener in listeners) listener.onBackgroundEnter(this)
        }
    }

    override val isBackground: Boolean
        get() = background

    override fun isInBackground(): Boolean = background

    override fun isEnabled(): Boolean = background

    override fun onActivityResumed() {
        resumed++
        handler.removeCallbacks(enterBackground)
        if (background) {
            background = false
            for (listener in listeners) listener.onBackgroundExit(this)
        }
    }

    override fun onActivityPaused() {
        if (resumed > 0) resumed--
        if (resumed > 0) return
        handler.removeCallbacks(enterBackground)
        val launching = SystemClock.elapsedRealtime() - lastLaunch < LAUNCH_WINDOW_MS
        handler.postDelayed(enterBackground, if (launching) LAUNCH_WINDOW_MS else BACKGROUND_DELAY_MS)
    }

    override fun onActivityLaunched() {
        lastLaunch = SystemClock.elapsedRealtime()
    }

    override fun addListener(listener: BackgroundHelperEvents) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: BackgroundHelperEvents) {
        listeners.remove(listener)
    }

    companion object {
        private const val BACKGROUND_DELAY_MS = 1000L
        private const val LAUNCH_WINDOW_MS = 3000L
        private val instance by lazy { BackgroundHelperImpl() }

        @JvmStatic
        fun get(): BackgroundHelper = instance
    }
}
