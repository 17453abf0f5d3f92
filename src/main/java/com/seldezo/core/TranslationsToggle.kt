/*
 * Stores the translations setting in config and then refreshes history and recents; invoke only
 * forwards to setTranslationsEnabled.
 */
package com.seldezo.core

import com.seldezo.config.Config
import com.seldezo.history.HistoryList
import com.seldezo.recents.Recents
import javax.inject.Inject
import javax.inject.Provider

class TranslationsToggle @Inject constructor(
    private val config: Config,
    private val historyProvider: Provider<HistoryList?>,
    private val recentsProvider: Provider<Recents>
) : ToggleTranslationsUseCase {

    fun setTranslationsEnabled(enable: Boolean) {
        // Written before the refreshes so both lists read the new value.
        config.translationsEntry().value = enable
        // The history provider may give null, and in that case only recents are refreshed.
        historyProvider.get()?.refresh()
        recentsProvider.get().refresh()
    }

    override fun invoke(enable: Boolean) {
        setTranslationsEnabled(enable)
    }
}
