package com.seldezo.ui

/**
 * What the emergency button's hold animation needs from the app: how long the button must be
 * held, and the feedback given at each step of the animation.
 */
interface EmergencyButtonAnimationHelper {
    /** Time the button has to be held before the emergency starts, in milliseconds. */
    fun getHoldDurationMs(): Long

    /** Called at each step of the hold animation. */
    fun onAnimationStep()
}
