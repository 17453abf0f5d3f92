package com.seldezo.ui.settings.audio

import com.seldezo.ui.settings.SettingsDelegate
import com.seldezo.ui.settings.SettingsEnvironment

/**
 * [AudioSettings] over the shared settings environment: the audio entries of the config and the
 * gain range of the audio engine (gains are stored in dB relative to the neutral level 0).
 */
class AudioSettingsImpl(private val settings: SettingsDelegate = SettingsDelegate()) : AudioSettings,
    SettingsEnvironment by settings {

    override fun isEnabled(): Boolean = !config.hideAudioSettings().value

    override fun isSmartBluetooth(): Boolean = config.smartBluetoothMode.value

    override fun getPlaybackGainMin(): Int = GAIN_MIN

    /** The level that auto volume keeps when none is stored. */
    override fun getAgcTarget(): Int = config.autoVolume.defaultValue

    override fun getRecordingGainMin(): Int = GAIN_MIN

    override fun getRecordingGainMax(): Int = GAIN_MAX

    companion object {
        private const val GAIN_MIN = -20
        private const val GAIN_MAX = 20
    }
}
