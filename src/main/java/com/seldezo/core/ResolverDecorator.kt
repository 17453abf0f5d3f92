package com.seldezo.core

/**
 * Puts [filter] in front of an alert resolver that is already installed: an item the filter
 * silences (no sound and no vibration) stays silent, every other item gets the alert of the
 * wrapped resolver, so the filter narrows the alerts without replacing their settings.
 */
class ResolverDecorator<T>(private val filter: AlertResolver<T>) {
    fun decorate(resolver: AlertResolver<T>?): AlertResolver<T> = object : AlertResolver<T> {
        override fun classify(item: T): AlertCategory = (resolver ?: filter).classify(item)

        override fun resolve(item: T): AlertPriority {
            val own = filter.resolve(item)
            if (own.soundEntry == null && !own.isForceVibrate) {
                return own
            }
            return resolver?.resolve(item) ?: own
        }

        override val defaultLevel: Int
            get() = resolver?.defaultLevel ?: filter.defaultLevel
    }
}
