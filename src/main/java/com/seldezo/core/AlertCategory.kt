package com.seldezo.core

/**
 * The kind of incoming item an alert is for, with the alert that goes with it.
 */
sealed class AlertCategory {
    /** How the alert of this category is played. */
    abstract val priority: AlertPriority

    /** An item that is alerted as [config] says. */
    class Alert(val config: AlertConfig) : AlertCategory() {
        override val priority: AlertPriority
            get() = config.toPriority()
    }
}
