/*
 * Presents the audio settings screen by copying config entries for playback and recording gain,
 * AGC, smart audio, legacy Bluetooth, Bluetooth button mode, auto volume and noise suppression
 * into LiveData, and by writing UI changes back to those entries. Construction runs refresh, which
 * fills texts, visibility flags and slider positions from the entries. It then registers a
 * listener on each entry that reruns the matching bind method, and then connects the UI LiveData
 * back to the entries. Stored gains sit 20 below their slider position. onCleared removes the
 * listeners and disposes the bus subscription that keeps audioAvailable current.
 */
package com.seldezo.ui.settings.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.seldezo.config.ConfigEntry
import com.seldezo.core.CoreServices
import com.seldezo.core.bluetooth.BluetoothButtonMode
import com.seldezo.events.Event
import com.seldezo.ui.settings.SettingsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.text.NumberFormat

/**
 * The second constructor argument is passed to SettingsViewModel together with the environment.
 */
class SettingsAudioViewModel(environment: AudioSettings): SettingsViewModel<AudioSettings>(environment, true) {
    companion object {
        /**
         * Exposed as both playbackMaxGain and recordMaxGain.
         */
        private const val DEFAULT_GAIN: Int = 40
        // Offset between a stored gain value and its slider position
        private const val GAIN_OFFSET = 20
        /**
         * Array order sets the option indices: indexOfBluetoothModeOption and bluetoothModeAt
         * translate between a position here and the stored mode value, and updateTexts builds the
         * label list in the same order, so reordering entries changes which label matches which
         * mode.
         */
        private val BLUETOOTH_MODE_OPTIONS = arrayOf(
            Pair(BluetoothButtonMode.AUTO, "auto"),
            Pair(BluetoothButtonMode.ON, "button_on"),
            Pair(BluetoothButtonMode.OFF, "button_off")
        )
    }

    override fun updateTexts() {
        updateValue(playbackTitle, localize("options_audio"))
        updateValue(playbackAmplifierTitle, localize("advanced_audio_playback_amplifier"))
        updateValue(playbackAgcTitle, localize("options_playback_agc"))
        updateValue(recordAmplifierTitle, localize("advanced_audio_record_amplifier"))
        updateValue(recordAgcTitle, localize("options_recording_agc"))
        updateValue(noiseSuppressionTitle, localize("options_audio_noise_suppression"))
        updateValue(noiseSuppressionInfo, localize("options_audio_noise_suppression_info"))
        updateValue(smartAudioTitle, localize("options_audio_smart"))
        updateValue(smartAudioInfo, localize("options_audio_smart_info"))
        updateValue(legacyBluetoothTitle, localize("options_audio_legacy_bt"))
        // Produces one localized label per option, in the same order as BLUETOOTH_MODE_OPTIONS, so
        // label index i describes option i.
        updateValue(bluetoothButtonModeLabels, BLUETOOTH_MODE_OPTIONS.map { localize(it.second) })
        updateValue(autoVolumeTitle, localize("options_audio_autovolume_title"))
        updateValue(autoVolumeDescription, localize("options_audio_autovolume_description"))
    }

    val hasExtendedGainSupportEnabled: Boolean
        get() {
            // Evaluated on every read; yields false when no remote config object is available.
            return CoreServices.getFirebaseConfig()?.isExtendedGainSupported() ?: false
        }

    /**
     * updateTexts runs first, then each bind method reads its entries; the same bind methods are
     * reused by the listeners, so refresh and a single entry change produce the same values.
     */
    override fun refresh() {
        updateTexts()
        bindPlaybackState()
        refreshRecordingState()
        bindSmartAudioState()
        bindLegacyBluetoothAudioState()
        bindBluetoothButtonModeOptions()
        bindPlaybackSliders()
        bindEntry(noiseSuppressionEnabled, noiseSuppressionAvailable, noiseSuppression)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the listeners stops later config changes from calling bind methods on this
        // cleared model.
        unRegisterListeners()
        // Ends the bus subscription made in init.
        disposables.dispose()
    }

    private fun bindPlaybackSliders() {
        // A negative stored level means the environment default is used
        bindEntry(playbackSeekPosition, null, autoVolume) {
            // Example: a stored level of -1 shows the environment's AGC target, while 12 shows 12.
            if (it.value < 0) environment.getAgcTarget() else it.value
        }
        // True only when the auto volume level is strictly above playbackMinLevel; equal values
        // give false.
        bindEntry(playbackAutoGainActive, null, autoVolume) { it.value > playbackMinLevel }
    }

    private fun bindBluetoothButtonModeOptions() {
        bindEntry(bluetoothButtonModeValue, bluetoothButtonModeEnabled, bluetoothButtonMode) {
            // An unknown stored mode yields -1.
            indexOfBluetoothModeOption(it.value)
        }
    }

    private fun bindLegacyBluetoothAudioState() {
        bindEntry(legacyBluetoothFlag, legacyBluetoothVisible, legacyBluetooth)
    }

    private fun bindSmartAudioState() {
        bindEntry(smartAudioVisibleFlag, smartAudioEnabled, smartAudio)
    }

    private fun bindPlaybackState() {
        val gainLocked = playbackGain.isLocked()
        // Kotlin's && binds tighter than ||, so this reads gainLocked || (agc locked && agc
        // value): the flag is true when the gain is locked, or when AGC is locked and on.
        updateValue(playbackGainEnabled, gainLocked || playbackAgc.isLocked() && playbackAgc.value)
        // The stored gain is shifted up by GAIN_OFFSET for the slider, e.g. stored -5 shows as 15.
        bindEntry(playbackSliderPosition, null, playbackGain) { toDisplayGain(it.value) }
        updateValue(playbackAmplifierEnabled, !playbackGain.isLocked() && !playbackAgc.value)
        // The seek bar is shown only when the gain is unlocked and AGC is locked off.
        updateValue(playbackGainSeekVisible,
            !playbackGain.isLocked() && playbackAgc.isLocked() && !playbackAgc.value)
        updateValue(playbackGainSliderVisible, !playbackGain.isLocked() && !playbackAgc.isLocked())
        // With neither entry locked, text and AGC flag follow the live AGC value; otherwise only a
        // locked AGC that is on counts as active.
        if (!playbackGain.isLocked() && !playbackAgc.isLocked()) {
            updateValue(playbackGainText, formatGainText(playbackGain.value, playbackAgc.value))
            updateValue(playbackAgcEnabledFlag, playbackAgc.value)
            return
        }
        // When only the gain is locked, AGC counts as off here and the dB text is shown; when AGC
        // is locked on, the text is empty.
        updateValue(playbackGainText,
            formatGainText(playbackGain.value, playbackAgc.isLocked() && playbackAgc.lockedValue()))
        updateValue(playbackAgcEnabledFlag, playbackAgc.isLocked() && playbackAgc.lockedValue())
    }

    private fun refreshRecordingState() {
        val gainLocked = recordGain.isLocked()
        // Same precedence as the playback variant: gain locked, or AGC locked and on.
        updateValue(recordGainEnabled, gainLocked || recordAgc.isLocked() && recordAgc.value)
        bindEntry(recordSliderPosition, null, recordGain) { toDisplayGain(it.value) }
        updateValue(recordAmplifierEnabled, !recordGain.isLocked() && !recordAgc.value)
        // Mirrors bindPlaybackState for the recording entries; the two must stay in step if either
        // changes.
        updateValue(recordGainSeekVisible,
            !recordGain.isLocked() && recordAgc.isLocked() && !recordAgc.value)
        updateValue(recordGainSliderVisible, !recordGain.isLocked() && !recordAgc.isLocked())
        if (!recordGain.isLocked() && !recordAgc.isLocked()) {
            updateValue(recordGainText, formatGainText(recordGain.value, recordAgc.value))
            updateValue(recordAgcEnabledFlag, recordAgc.value)
            return
        }
        updateValue(recordGainText,
            formatGainText(recordGain.value, recordAgc.isLocked() && recordAgc.lockedValue()))
        updateValue(recordAgcEnabledFlag, recordAgc.isLocked() && recordAgc.lockedValue())
    }

    private fun unRegisterListeners() {
        playbackGain.clearListener()
        playbackAgc.clearListener()
        recordGain.clearListener()
        recordAgc.clearListener()
        smartAudio.clearListener()
        legacyBluetooth.clearListener()
        bluetoothButtonMode.clearListener()
        autoVolume.clearListener()
        noiseSuppression.clearListener()
    }

    /**
     * Each listener reruns only the bind method that reads its entry, so a change to playbackAgc,
     * for example, recomputes the whole playback block.
     */
    private fun registerListeners() {
        playbackGain.setListener(listenerOf { bindPlaybackState() })
        playbackAgc.setListener(listenerOf { bindPlaybackState() })
        recordGain.setListener(listenerOf { refreshRecordingState() })
        recordAgc.setListener(listenerOf { refreshRecordingState() })
        smartAudio.setListener(listenerOf { bindSmartAudioState() })
        legacyBluetooth.setListener(listenerOf { bindLegacyBluetoothAudioState() })
        bluetoothButtonMode.setListener(listenerOf { bindBluetoothButtonModeOptions() })
        autoVolume.setListener(listenerOf { bindPlaybackSliders() })
        noiseSuppression.setListener(listenerOf { bindEntry(noiseSuppressionEnabled, noiseSuppressionAvailable, noiseSuppression) })
    }

    // Writes user changes back to the config entries and keeps dependent values in sync
    private fun bindControls() {
        // The slider value is shifted back down before storing, e.g. 25 is stored as 5; the !!
        // throws if null is ever posted to the slider LiveData.
        bindToEntry(playbackSliderPosition, playbackGain) { toStoredGain(it!!) }
        observeValue(playbackSliderPosition) { playbackSliderValue.value = it }
        observeValue(playbackSliderValue) {
            // Recomputes the dB text while the slider moves, using the live AGC value; with AGC on
            // the text stays empty.
            playbackGainText.value = formatGainText(toStoredGain(it!!), playbackAgc.value)
        }
        bindToEntry(playbackAgcEnabledFlag, playbackAgc)
        bindToEntry(recordSliderPosition, recordGain) { toStoredGain(it!!) }
        observeValue(recordSliderPosition) { recordSliderValue.value = it }
        observeValue(recordSliderValue) {
            recordGainText.value = formatGainText(toStoredGain(it!!), recordAgc.value)
        }
        bindToEntry(recordAgcEnabledFlag, recordAgc)
        bindToEntry(smartAudioVisibleFlag, smartAudio)
        bindToEntry(legacyBluetoothFlag, legacyBluetooth)
        // An index outside the options array stores the entry's default mode.
        bindToEntry(bluetoothButtonModeValue, bluetoothButtonMode) { bluetoothModeAt(it!!) }
        // Writes the merged level from mergeGainSources back to auto volume.
        bindToEntry(playbackMixedLevel, autoVolume)
        // Mirrors the seek position into playbackGainValue.
        observeValue(playbackSeekPosition) { playbackGainValue.value = it }
        bindToEntry(noiseSuppressionEnabled, noiseSuppression)
    }

    // Combines the enabled flag and the seek value into a single level
    private fun mergeGainSources(check: LiveData<Boolean>, seek: LiveData<Int>): MediatorLiveData<Int> {
        // The result only combines its sources while it has an active observer, as
        // MediatorLiveData does.
        val result = MediatorLiveData<Int>()
        result.addSource(check) { checked ->
            result.value = if (checked) seek.value ?: playbackFallbackLevel else playbackDefaultLevel
        }
        result.addSource(seek) { _ ->
            result.value = if (check.value ?: true) seek.value ?: playbackMinLevel else playbackDefaultLevel
        }
        return result
    }

    private fun formatGainText(value: Int, agcEnabled: Boolean): String {
        // An empty string hides the gain figure while AGC is active.
        return if (agcEnabled) "" else formatGainDb(value)
    }

    private fun formatGainDb(value: Int): String {
        // Substitutes a locale-formatted number for the %value% placeholder, e.g. 1234 becomes
        // "1,234" in an English locale.
        return localize("advanced_audio_db").replace(
            "%value%",
            NumberFormat.getInstance().format(value))
    }

    private fun toDisplayGain(value: Int): Int {
        // Inverse of toStoredGain; the two must use the same offset or stored values drift on
        // every round trip.
        return value + GAIN_OFFSET
    }

    private fun toStoredGain(value: Int): Int {
        return value - GAIN_OFFSET
    }

    private fun indexOfBluetoothModeOption(value: Int): Int {
        // Linear search over the three options, comparing each mode's stored value with the given
        // one.
        for (i in BLUETOOTH_MODE_OPTIONS.indices) {
            if (BluetoothButtonMode.toValue(
                    BLUETOOTH_MODE_OPTIONS[i].first) == value) {
                return i
            }
        }

        // No match; bluetoothModeAt maps -1 to the default mode if it is written back.
        return -1
    }

    private fun bluetoothModeAt(index: Int): Int {
        // Guards both ends of the array, e.g. index 1 gives the ON mode's value and index 3 gives
        // the default.
        return if (index < 0 || index >= BLUETOOTH_MODE_OPTIONS.size)
            bluetoothButtonMode.defaultValue() else
                BluetoothButtonMode.toValue( BLUETOOTH_MODE_OPTIONS[index].first )
    }

    /**
     * Holds the bus subscription made in init.
     */
    private val disposables = CompositeDisposable()
    private val playbackGain: ConfigEntry<Int> = environment.config.playbackGain
    private val playbackAgc: ConfigEntry<Boolean> = environment.config.playbackAgc

    private val recordGain: ConfigEntry<Int> = environment.config.recordGain
    private val recordAgc: ConfigEntry<Boolean> = environment.config.recordAgc

    private val smartAudio: ConfigEntry<Boolean> = environment.config.smartAudio

    private val legacyBluetooth: ConfigEntry<Boolean> = environment.config.legacyBluetooth

    private val bluetoothButtonMode: ConfigEntry<Int> = environment.config.bluetoothButtonMode
    private val autoVolume: ConfigEntry<Int> = environment.config.autoVolume
    private val playbackTitle = MutableLiveData<String>()
    private val playbackAmplifierTitle = MutableLiveData<String>()
    private val playbackGainEnabled = MutableLiveData<Boolean>()
    private val playbackGainText = MutableLiveData<String>()
    private val playbackAmplifierEnabled = MutableLiveData<Boolean>()
    private val playbackAgcTitle = MutableLiveData<String>()
    private val playbackGainSeekVisible = MutableLiveData<Boolean>()
    private val playbackGainSliderVisible = MutableLiveData<Boolean>()
    private val recordAmplifierTitle = MutableLiveData<String>()
    private val recordGainEnabled = MutableLiveData<Boolean>()

    private val recordGainText = MutableLiveData<String>()
    private val recordAmplifierEnabled = MutableLiveData<Boolean>()
    private val recordAgcTitle = MutableLiveData<String>()
    private val recordGainSeekVisible = MutableLiveData<Boolean>()
    private val recordGainSliderVisible = MutableLiveData<Boolean>()
    private val noiseSuppressionTitle = MutableLiveData<String>()
    private val noiseSuppressionInfo = MutableLiveData<String>()
    private val smartAudioEnabled = MutableLiveData<Boolean>()
    private val smartAudioTitle = MutableLiveData<String>()
    private val smartAudioInfo = MutableLiveData<String>()
    private val legacyBluetoothVisible = MutableLiveData<Boolean>()
    private val legacyBluetoothTitle = MutableLiveData<String>()
    private val bluetoothButtonModeLabels = MutableLiveData<List<String>>()
    private val bluetoothButtonModeEnabled = MutableLiveData<Boolean>()
    private val autoVolumeTitle = MutableLiveData<String>()
    private val autoVolumeDescription = MutableLiveData<String>()
    val audioAvailable = MutableLiveData<Boolean>()

    val autoVolumeTitle_: LiveData<String> = autoVolumeTitle

    val autoVolumeDescription_: LiveData<String> = autoVolumeDescription

    val playbackSeekPosition = MutableLiveData<Int>()
    val playbackGainValue = MutableLiveData<Int>()

    val playbackAutoGainActive = MutableLiveData<Boolean>()

    /**
     * Returned by the merged level when the check turns on before any seek value exists.
     */
    var playbackFallbackLevel: Int = environment.getRecordingGainMin()
    private var playbackMinLevel: Int = environment.getRecordingGainMin()
    private var playbackDefaultLevel: Int = environment.getPlaybackGainMin()

    /**
     * Declared after playbackAutoGainActive and playbackSeekPosition because property initializers
     * run in textual order; placed earlier, those sources would still be null here.
     */
    private var playbackMixedLevel: MediatorLiveData<Int> =
        mergeGainSources(playbackAutoGainActive, playbackSeekPosition)

    val playbackGainAvailable: LiveData<Boolean> =
        playbackMixedLevel.map { autoVolume.isLocked() }

    val playbackTitleLive: LiveData<String> = playbackTitle
    val playbackAmplifierTitleLive: LiveData<String> = playbackAmplifierTitle
    val playbackGainEnabledLive: LiveData<Boolean> = playbackGainEnabled
    val playbackGainTextLive: LiveData<String> = playbackGainText
    val playbackSliderPosition = MutableLiveData<Int>()
    val playbackSliderValue = MutableLiveData<Int>()
    val playbackMaxGain: Int = DEFAULT_GAIN
    val playbackAmplifierEnabledLive: LiveData<Boolean> = playbackAmplifierEnabled

    val playbackAgcTitleLive: LiveData<String> = playbackAgcTitle

    val playbackAgcEnabledFlag = MutableLiveData<Boolean>()

    val playbackGainSeekVisibleLive: LiveData<Boolean> = playbackGainSeekVisible
    val playbackGainSliderVisibleLive: LiveData<Boolean> = playbackGainSliderVisible

    val recordAmplifierTitleLive: LiveData<String> = recordAmplifierTitle
    val recordGainEnabledLive: LiveData<Boolean> = recordGainEnabled
    val recordGainTextLive: LiveData<String> = recordGainText
    val recordSliderPosition = MutableLiveData<Int>()
    val recordSliderValue = MutableLiveData<Int>()
    val recordMaxGain: Int = DEFAULT_GAIN
    val recordAmplifierEnabledLive: LiveData<Boolean> = recordAmplifierEnabled

    val recordAgcTitleLive: LiveData<String> = recordAgcTitle

    val recordAgcEnabledFlag = MutableLiveData<Boolean>()

    val recordGainSeekVisibleLive: LiveData<Boolean> = recordGainSeekVisible
    val recordGainSliderVisibleLive: LiveData<Boolean> = recordGainSliderVisible

    val noiseSuppressionTitleLive: LiveData<String> = noiseSuppressionTitle
    val noiseSuppressionInfoLive: LiveData<String> = noiseSuppressionInfo
    val smartAudioVisibleFlag = MutableLiveData<Boolean>()
    val smartAudioEnabledLive: LiveData<Boolean> = smartAudioEnabled
    val smartAudioTitleLive: LiveData<String> = smartAudioTitle
    val smartAudioInfoLive: LiveData<String> = smartAudioInfo
    val legacyBluetoothFlag = MutableLiveData<Boolean>()
    val legacyBluetoothEnabledLive: LiveData<Boolean> = legacyBluetoothVisible
    val legacyBluetoothTitleLive: LiveData<String> = legacyBluetoothTitle
    val bluetoothButtonModeLabelsLive: LiveData<List<String>> = bluetoothButtonModeLabels
    val bluetoothButtonModeEnabledLive: LiveData<Boolean> = bluetoothButtonModeEnabled
    val bluetoothButtonModeValue = MutableLiveData<Int>()

    /** Noise suppression is set by the remote config, so the screen offers no switch for it. */
    val isFirebaseFeatureEnabled: Boolean
        get() = CoreServices.getFirebaseConfig()?.isConsumerNoiseSuppression() ?: false
    /**
     * Initialized before the init block because refresh reads it through bindEntry.
     */
    private val noiseSuppression: ConfigEntry<Boolean> = environment.config.noiseSuppression()
    val noiseSuppressionEnabled = MutableLiveData<Boolean>()
    private val noiseSuppressionAvailable = MutableLiveData<Boolean>()
    val noiseSuppressionAvailableLive: LiveData<Boolean> = noiseSuppressionAvailable

    /**
     * The init block sits after all properties, so every entry and LiveData above exists before
     * refresh runs. refresh precedes bindControls, so the UI LiveData already hold the entry
     * values when the write-back bindings attach.
     */
    init {
        refresh()
        registerListeners()
        bindControls()
        audioAvailable.value = environment.isSmartBluetooth()
        // audioAvailable is re-read from the environment on each event the bus delivers for this
        // code; the subscription lives until onCleared disposes it.
        environment.pttBus.subscribeToCode(142) { _: Event ->
            audioAvailable.value = environment.isSmartBluetooth()
        }.addTo(disposables)
    }

}
