/*
 * Extends SettingsEnvironment with getters for two boolean audio options and integer playback, AGC
 * and recording gain values.
 */
package com.seldezo.ui.settings.audio

import com.seldezo.ui.settings.SettingsEnvironment

interface AudioSettings : SettingsEnvironment {
	fun isEnabled(): Boolean
	fun isSmartBluetooth(): Boolean
	fun getPlaybackGainMin(): Int
	fun getAgcTarget(): Int
	fun getRecordingGainMin(): Int
	fun getRecordingGainMax(): Int
}
