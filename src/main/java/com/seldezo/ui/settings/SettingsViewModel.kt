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

    @JvmName("setLiveValueOf")
    fun <V> MutableLiveData<V>.setLiveValue(value: V) = setLiveValue(this, value)

    fun <V> updateValue(liveData: MutableLiveData<V>, value: V) = setLiveValue(liveData, value)

    /**
     * [checked] follows the entry's value; [enabled] is true while the entry is locked (read-only),
     * as SwitchViewHolder reads it: true disables the switch.
     */
    fun setLiveValues(checked: MutableLiveData<Boolean>, enabled: MutableLiveData<Boolean>, entry: ConfigEntry<Boolean>) {
        setLiveValue(checked, entry.value)
        setLiveValue(enabled, environment.config.isReadOnly(entry.name))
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

    /** The screen left the foreground. */
    fun pause() = onStop()

    fun onPause() = pause()

    /** The screen is in the foreground again. */
    fun resume() = onResume()

    /** The environment, typed for the subclass. */
    fun get(): T = environment

    fun <V> observe(liveData: LiveData<V>, action: (V) -> Unit) = observeValue(liveData, action)

    /** The entry may be changed on this device (it is not fixed by the server). */
    fun <V> ConfigEntry<V>.isEditable(): Boolean = !environment.config.isReadOnly(name)

    fun <V> ConfigEntry<V>.getValue(): V = value

    fun <V> ConfigEntry<V>.defaultValue(): V = defaultValue

    /** Shows [entry] in [liveData] (through [map]); [enabled] tells whether it may be changed. */
    fun <V, E> bindEntry(liveData: MutableLiveData<V>, enabled: MutableLiveData<Boolean>?, entry: ConfigEntry<E>, map: (ConfigEntry<E>) -> V) {
        setLiveValue(liveData, map(entry))
        enabled?.let { setLiveValue(it, entry.isEditable()) }
    }

    fun <V> bindEntry(liveData: MutableLiveData<V>, enabled: MutableLiveData<Boolean>?, entry: ConfigEntry<V>) =
        bindEntry(liveData, enabled, entry) { it.value }

    /** Writes each value the user sets in [liveData] to [entry] (through [map]). */
    fun <V, E> bindToEntry(liveData: LiveData<V>, entry: ConfigEntry<E>, map: (V) -> E) {
        observeValue(liveData) { v ->
            v?.let {
                val stored = map(it)
                if (entry.value != stored) {
                    entry.value = stored
                }
            }
        }
    }

    fun <V> bindToEntry(liveData: LiveData<V>, entry: ConfigEntry<V>) = bindToEntry(liveData, entry) { it }

    fun <V, E> bindToConfig(liveData: LiveData<V>, entry: ConfigEntry<E>, map: (V) -> E) = bindToEntry(liveData, entry, map)

    /** The one observer that this model keeps on each entry, see [setListener]. */
    private val entryListeners = HashMap<ConfigEntry<*>, ConfigEntryObserver>()

    fun listenerOf(onChanged: () -> Unit): ConfigEntryObserver = createPreferenceChangeObserver(onChanged)

    /** Replaces this model's observer of the entry. */
    fun ConfigEntry<*>.setListener(observer: ConfigEntryObserver) {
        clearListener()
        entryListeners[this] = observer
        addObserver(observer)
    }

    fun ConfigEntry<*>.clearListener() {
        entryListeners.remove(this)?.let { removeObserver(it) }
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
