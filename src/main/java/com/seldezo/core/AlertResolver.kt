/*
 * Classifies an item into an alert category, and resolve reads the priority from that category, so
 * implementers supply only classify.
 */
package com.seldezo.core

interface AlertResolver<T> {
    fun classify(item: T): AlertCategory

    fun resolve(item:T): AlertPriority {
        return classify(item).priority
    }

    val defaultLevel: Int
        get() = 0

    companion object {
        const val ALERT_LEVEL_NONE = 0
        const val ALERT_LEVEL_MEDIUM = 5
        const val ALERT_LEVEL_HIGH = 10
    }
}
