/*
 * Describes what a view model environment provides: localization, logging, the bus, and a
 * register/release pair for start and stop delegates.
 */
package com.seldezo.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.seldezo.core.Logger
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus

interface AppEnvironment {

    val languageManager: LanguageManager?

    val logger: Logger

    val pttBus: PttBus

    /**
     * The default factories ignore the id and just build a plain MutableLiveData.
     */
    fun <T> createLiveData(id: String): MutableLiveData<T> = MutableLiveData()

    fun <T> createLiveDataWithValue(id: String, initialValue: T): MutableLiveData<T> = MutableLiveData(initialValue)

    fun register(events: ViewModelEvents)

    fun release()
}
