/*
 * Keeps a locally stored screen orientation setting. The server side always yields the default,
 * and localValue simply reads value. Writes go through saveOrientation, while the value getter
 * filters what comes back.
 */
package com.seldezo.ui.config

import android.content.pm.ActivityInfo
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryBase
import javax.inject.Inject

class FixedOrientationConfig @Inject constructor() : ConfigEntryBase<Int>() {

    private val orientationKey = "fixed_orientation"

    override val name: String
        get() = orientationKey

    /**
     * -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which is outside the accepted set.
     */
    override fun defaultValue(): Int = -1

    override fun localValue(): Int = value

    override fun serverValue(): Int = defaultValue()

    // Only the four fixed orientations are accepted; anything else falls back to the default
    override var value: Int
        get() = storage()?.getInt(name, defaultValue())?.let {
        when(it) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> it
            else -> defaultValue()
        }
    } ?: defaultValue()


        set(value) {
        saveOrientation(value)
    }

    override fun asConfigEntry(): ConfigEntry<*> = this

    /**
     * Stores the number unchecked, so an unlisted value such as 2 is saved yet read back as -1.
     * Observers are notified even when nothing changed or storage() is null.
     */
    fun saveOrientation(newBoost: Int) {
        storage()?.putInt(name, newBoost)
        notifyChanged()
    }
}
