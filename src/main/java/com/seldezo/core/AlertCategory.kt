package com.seldezo.core

/**
 * The kind of incoming item an alert is for.
 */
enum class AlertCategory {
    Alert
}
