/*
 * Shows one config entry as a single-choice list. refresh maps the entry's value to a list
 * position, and selectIndex maps a chosen position back to a value written into the entry. The
 * labels, title and selected index are published as LiveData. The entry's observer is added in
 * onStart and cleared in onCleared.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsEnvironment

class SettingsSpinnerViewModel<T>(
    environment: SettingsEnvironment,
    private val options: Array<Pair<T, String>>,
    private val setting: ConfigEntry<T>,
    private val titleLocalization: String,
    private val onSelected: ((T) -> Unit)? = null
): SettingsNotificationControlViewModel<SettingsEnvironment>(environment) {

    private val titleLiveData: MutableLiveData<String> = MutableLiveData()
    private val selectedIndexLiveData: MutableLiveData<Int> = MutableLiveData()
    private val optionLabelsLiveData: MutableLiveData<List<String>> = MutableLiveData()

    init {
        bindSetting(setting)
        refresh()
    }

    override fun onStart() {
        super.onStart()
        setting.addObserver(createPreferenceChangeObserver { refresh() })
    }

    /**
     * Finds the position of the stored value. If it is absent, the default value's position is
     * used, and if that is also absent, position 0. With vibrationOptions, a stored 3 selects
     * index 2, and a stored 7 with default -1 selects index 3.
     */
    override fun refresh() {
        super.refresh()
        updateTexts()
        val count = options.size
        var index = -1
        var i = 0
        while (i < count) {
            val item = options[i]
            if (item.first == setting.value) {
                index = i
                break
            }
            i++
        }
        if (index < 0) {
            var j = 0
            while (j < count) {
                val item = options[j]
                if (item.first == setting.defaultValue) {
                    index = j
                    break
                }
                j++
            }
        }
        setLiveValue(selectedIndexLiveData, if (index >= 0) index else 0)
    }

    override fun updateTexts() {
        setLiveValue(titleLiveData, localize(titleLocalization))
        optionLabelsLiveData.value = options.map {
            localize(it.second)
        }
    }

    override fun onCleared() {
        super.onCleared()
        setting.clearObservers()
    }

    fun getOptionLabels(): MutableLiveData<List<String>> = optionLabelsLiveData

    fun getSelectedIndex(): MutableLiveData<Int> = selectedIndexLiveData

    fun getTitle(): MutableLiveData<String> = titleLiveData

    fun selectIndex(index: Int) {
        // True when nothing was selected yet or the position differs. Picking the current item
        // again still rewrites the setting but skips onSelected. An index outside options only
        // updates the published index and writes nothing.
        val indexChanged = selectedIndexLiveData.value?.equals(index)?.not() ?: true
        setLiveValue(selectedIndexLiveData, index)
        options.getOrNull(index)?.first?.let {
            setting.value = it
            if (indexChanged) {
                onSelected?.invoke(it)
            }
        }
    }
}
