/*
 * Audio settings screen that gets a SettingsAudioViewModel from SettingsAudioViewModelFactory and
 * inflates the data-bound layout. It then connects the playback, recording, Bluetooth, auto-volume
 * and noise-suppression controls to the model's LiveData through the inherited bind helpers.
 * onCreate must assign the model and binding before bindViews runs. onPause and onResume pass the
 * lifecycle on to the model's pause and resume.
 */
package com.seldezo.ui.settings.audio

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.seldezo.R
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.core.CoreServices
import com.seldezo.databinding.ActivitySettingsAudioBinding
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.settings.LegacyBluetoothAdapter

class SettingsAudioActivity : AdvancedViewModelActivity() {

	private lateinit var model: SettingsAudioViewModel
	private lateinit var binding: ActivitySettingsAudioBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A failure to create the model is logged and the screen is finished. Returning here skips
		// setContentView and bindViews, so both lateinit fields stay unassigned.
		val model = try {
			ViewModelProvider(this, SettingsAudioViewModelFactory())
				.get(SettingsAudioViewModel::class.java)
		} catch (ex: Throwable) {
			logger.error("Failed to create SettingsAudioViewModelFactory", ex)
			finish()
			return
		}

		binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_audio)
		binding.model = model
		// The field is assigned only after the layout binding exists, because bindViews and the
		// lifecycle callbacks read the field and not the local value.
		this.model = model

		bindViews()
	}

	override fun onPause() {
		super.onPause()
		model.pause()
	}

	override fun onResume() {
		super.onResume()
		model.resume()
		// The screen is logged on every resume, so it is logged again each time the user comes
		// back from another screen or from the background.
		CoreServices.analytics().logScreen("SettingsAudio")
	}

	override fun onSupportNavigateUp(): Boolean {
		// Up navigation just closes this activity and does not start a parent screen.
		finish()
		return true
	}

	private fun bindViews() {
		// The activity title follows playbackTitleLive while the activity is at least started.
		model.playbackTitleLive.observe(this) { title = it }

		// The playback block here and the recording block below each make one title, one gain
		// label, one AGC switch and one seek-bar binding, each fed by its own section's LiveData.
		bindText(binding.playbackTitle, model.playbackAmplifierTitleLive, null, null, model.playbackGainEnabledLive)
		bindText(binding.playbackGainLabel, model.playbackGainTextLive, null, null, null, model.playbackAmplifierEnabledLive)
		bindSwitch(binding.playbackAgcSwitch, model.playbackAgcEnabledFlag, model.playbackAgcTitleLive, null, model.playbackGainSeekVisibleLive, model.playbackGainSliderVisibleLive)
		bindSeekBar(binding.playbackGainSeekBar, model.playbackSliderPosition, model.playbackSliderValue, model.playbackMaxGain, null, model.playbackAmplifierEnabledLive)

		bindText(binding.recordingTitle, model.recordAmplifierTitleLive, null, null, model.recordGainEnabledLive)
		bindText(binding.recordingGainLabel, model.recordGainTextLive, null, null, null, model.recordAmplifierEnabledLive)
		bindSwitch(binding.recordingAgcSwitch, model.recordAgcEnabledFlag, model.recordAgcTitleLive, null, model.recordGainSeekVisibleLive, model.recordGainSliderVisibleLive)
		bindSeekBar(binding.recordingGainSeekBar, model.recordSliderPosition, model.recordSliderValue, model.recordMaxGain, null, model.recordAmplifierEnabledLive)

		bindSwitch(binding.smartBluetoothSwitch, model.legacyBluetoothFlag, model.smartAudioTitleLive, model.smartAudioInfoLive, model.legacyBluetoothEnabledLive, null)
		// LegacyBluetoothAdapter gets its labels from bluetoothButtonModeLabelsLive. The spinner
		// and the title below both use bluetoothButtonModeEnabledLive.
		bindSpinner(binding.legacyBluetoothSpinner, LegacyBluetoothAdapter(this), model.bluetoothButtonModeValue, model.bluetoothButtonModeLabelsLive, model.bluetoothButtonModeEnabledLive)
		bindText(binding.legacyBluetoothTitle, model.legacyBluetoothTitleLive, null, null, model.bluetoothButtonModeEnabledLive)

		bindAutoVolumeSection()
		bindNoiseSuppression()
	}

	private fun bindAutoVolumeSection() {
		bindView(binding.autoVolumeSection, model.audioAvailable)

		bindSwitch(
			binding.autoVolumeSwitch,
			model.playbackAutoGainActive,
			model.autoVolumeTitle_,
			model.autoVolumeDescription_,
			model.playbackGainAvailable,
			null,
		)

		bindSeekBar(
			binding.autoVolumeSeekBar,
			model.playbackSeekPosition,
			model.playbackGainValue,
			model.playbackFallbackLevel,
			model.playbackGainAvailable,
			model.playbackAutoGainActive,
		)

		// Both volume icons use the same pixel size, taken from the options screen icon dimension.
		val iconSize = resources.getDimensionPixelSize(R.dimen.options_screen_icon_size)
		val icons = ThemedIcons
		binding.autoVolumeLeft.setImageDrawable(icons.loadPlainIconSized("ic_volume_off", IconColor.WHITE, iconSize))
		binding.autoVolumeRight.setImageDrawable(icons.loadPlainIconSized("ic_volume", IconColor.WHITE, iconSize))
		// The volume icons follow the auto volume switch state
		bindView(binding.autoVolumeLeft, null, model.playbackAutoGainActive, model.playbackGainAvailable)
		bindView(binding.autoVolumeRight, null, model.playbackAutoGainActive, model.playbackGainAvailable)
	}

	private fun bindNoiseSuppression() {
		// Visibility is set once from isFirebaseFeatureEnabled, before bindSwitch runs, and is not
		// observed later.
		binding.noiseSuppressionSwitch.visibility = if (!model.isFirebaseFeatureEnabled) View.VISIBLE else View.GONE
		bindSwitch(
			binding.noiseSuppressionSwitch,
			model.noiseSuppressionEnabled,
			model.noiseSuppressionTitleLive,
			model.noiseSuppressionInfoLive,
			model.noiseSuppressionAvailableLive,
			null,
		)
	}
}
