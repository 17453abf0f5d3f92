package com.seldezo.ui.settings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.ui.viewmodel.ViewModelEvents
import com.seldezo.ui.viewmodel.ViewModelLifecycleOwner

/**
 * Base of the settings view models (a whole screen or one row of it). A screen model
 * ([handlesScreenEvents]) gets the screen's start and stop from the environment; every model
 * reloads its texts when the language changes.
 */
abstract class SettingsViewModel<T : SettingsEnvironment>(
    val environment: T,
    handlesScreenEvents: Boolean = false
) : ViewModel() {

    private val owner = ViewModelLifecycleOwner()

    /** A screen model owns its environment and releases it when cleared. */
    private val ownsEnvironment = handlesScreenEvents

    init {
        if (handlesScreenEvents) {
            environment.setViewModelEvents(object : ViewModelEvents {
                override fun onStart() = this@SettingsViewModel.onStart()

                override fun onStop() = this@SettingsViewModel.onStop()
            })
        }
        environment.addSettingsListener(object : SettingsEventListener {
            override fun onLanguagesChanged() = reload()
        })
    }

    /** False while the setting this model depends on (see [dependsOn]) is off. */
    val dependencyMet = MutableLiveData(true)

    private var dependency: ConfigEntry<Boolean>? = null
    private val dependencyObserver = createPreferenceChangeObserver {
        dependency?.let { setLiveValue(dependencyMet, it.value) }
        refresh()
    }

    /** Makes this model usable only while [entry] is on. */
    fun dependsOn(entry: ConfigEntry<Boolean>): SettingsViewModel<T> {
        dependency?.removeObserver(dependencyObserver)
        dependency = entry
        entry.addObserver(dependencyObserver)
        setLiveValue(dependencyMet, entry.value)
        return this
    }

    /** Sets the texts of the model in the current language. */
    abstract fun updateTexts()

    /** Reads the values again and updates the texts. */
    open fun refresh() = updateTexts()

    /** Called when the environment reloads the settings. */
    open fun reload() = refresh()

    open fun onStart() = refresh()

    open fun onStop() = Unit

    open fun onResume() = refresh()

    /** Lifecycle for observers that live as long as this model. */
    fun lifecycleOwner(): LifecycleOwner = owner

    fun <V> observeValue(liveData: LiveData<V>, action: (V) -> Unit) {
        liveData.observe(owner) { action(it) }
    }

    fun getString(key: String): String = environment.languageManager?.getString(key) ?: ""

    fun localize(key: String): String = getString(key)

    /** Sets [value] only when it differs, so observers are not told of equal values. */
    fun <V> setLiveValue(liveData: MutableLiveData<V>, value: V) {
        if (liveData.value != value) {
            liveData.value = value
        }
    }

    fun <V> MutableLiveData<V>.setLiveValue(value: V) = setLiveValue(this, value)

    fun <V> updateValue(liveData: MutableLiveData<V>, value: V) = setLiveValue(liveData, value)

    /** [checked] follows the entry's value, [enabled] whether the entry may be changed here. */
    fun setLiveValues(checked: MutableLiveData<Boolean>, enabled: MutableLiveData<Boolean>, entry: ConfigEntry<Boolean>) {
        setLiveValue(checked, entry.value)
        setLiveValue(enabled, !environment.config.isReadOnly(entry.name))
    }

    /** Takes the entry's current value. */
    fun <V> MutableLiveData<V>.mediate(entry: ConfigEntry<V>) = setLiveValue(this, entry.value)

    /** Takes the entry's current value; [enabled] tells whether the entry may be changed here. */
    fun <V> MutableLiveData<V>.mediate(enabled: MutableLiveData<Boolean>, entry: ConfigEntry<V>) {
        setLiveValue(this, entry.value)
        setLiveValue(enabled, !environment.config.isReadOnly(entry.name))
    }

    /** An observer of config entries that calls [onChanged] on the main thread. */
    fun createPreferenceChangeObserver(onChanged: () -> Unit): ConfigEntryObserver = object : ConfigEntryObserver {
        override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
            environment.runner.runOnUi { onChanged() }
        }
    }

    /** Releases the model; for models that a screen model owns rather than a ViewModelStore. */
    fun dispose() = onCleared()

    public override fun onCleared() {
        owner.destroy()
        dependency?.removeObserver(dependencyObserver)
        if (ownsEnvironment) {
            environment.release()
        }
    }
}
