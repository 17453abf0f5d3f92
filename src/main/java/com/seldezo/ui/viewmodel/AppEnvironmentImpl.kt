/*
 * Provides environment services by reading them from CoreServices.accessors on every access. It
 * also holds a single bus subscription that turns two event types into onStart and onStop calls.
 * release disposes that subscription, after which register can subscribe again.
 */
package com.seldezo.ui.viewmodel

import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import io.reactivex.rxjava3.disposables.Disposable

open class AppEnvironmentImpl : AppEnvironment {

    private var disposable: Disposable? = null

    public override val pttBus: PttBus get() = CoreServices.accessors.pttBus
    public override val logger: Logger get() = CoreServices.accessors.logger
    public override val languageManager: LanguageManager? get() = CoreServices.accessors.languageManager

    public override fun register(events: ViewModelEvents) {
        // While a subscription exists, later register calls are ignored, so only the first
        // delegate receives events.
        if (disposable != null)
            return

        // Forward the start and stop bus events to the view model
        disposable = pttBus.subscribe { pttEvent ->
            when (pttEvent.eventType) {
                175 -> events.onStart()
                179 -> events.onStop()
                else -> { }
            }
        }
    }

    public override fun release() {
        disposable?.dispose()
        disposable = null
    }
}
