package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

/**
 * One alert of the alerts settings list: its title, whether it sounds and how it vibrates (when
 * the alert has those settings), the chosen sound, a test, and the detail screen where the sound is chosen.
 */
class SettingsNotificationsItemViewModel(
    environment: SettingsEnvironment,
    private val item: NotificationSettingsItem,
    private val launchDetailView: (String, String) -> Unit,
    /** The last item of its section (no divider below it). */
    val isLastInSection: Boolean = false
) : SettingsViewModel<SettingsEnvironment>(environment) {

    val title = MutableLiveData<String>()
    val soundEnabled = MutableLiveData<Boolean>()
    val soundVisible = MutableLiveData(item.soundSetting != null)
    /** The vibration choice of the alert, kept as text by its config entry. */
    val vibrate = MutableLiveData<String>()
    val vibrateVisible = MutableLiveData(item.vibrateSetting != null)
    val soundName = MutableLiveData<String>()

    private val observer = createPreferenceChangeObserver { refresh() }

    init {
        item.soundSetting?.addObserver(observer)
        item.vibrateSetting?.addObserver(observer)
        item.selectedSound.addObserver(observer)
        refresh()
    }

    override fun refresh() {
        item.soundSetting?.let { setLiveValue(soundEnabled, it.value) }
        item.vibrateSetting?.let { setLiveValue(vibrate, it.value) }
        updateTexts()
    }

    override fun updateTexts() {
        setLiveValue(title, getString(item.localizationKey))
        setLiveValue(soundName, NotificationSounds.sounds[item.selectedSound.value]?.let { getString(it.localizationKey) } ?: item.selectedSound.value)
    }

    fun setSoundEnabled(value: Boolean) {
        item.soundSetting?.value = value
    }

    fun setVibrate(value: String) {
        item.vibrateSetting?.value = value
    }

    fun test() = item.test()

    /** Opens the screen where the alert's sound is chosen. */
    fun openDetail() = launchDetailView(title.value ?: getString(item.localizationKey), item.selectedSound.name)

    override fun onCleared() {
        super.onCleared()
        item.soundSetting?.removeObserver(observer)
        item.vibrateSetting?.removeObserver(observer)
        item.selectedSound.removeObserver(observer)
    }
}
