/*
 * Sends Bluetooth disconnection and reconnection analytics events. Both share one event name and
 * are told apart by the type property. The controller is taken from the provider on every call
 * instead of being stored.
 */
package com.seldezo.platform.bluetooth

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import javax.inject.Inject
import javax.inject.Provider

class BluetoothDisconnectionAnalytics @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>
) {
    
    fun reportDisconnection(network: String, type: String) {
        analyticsProvider.get().track(
            AnalyticsEvent2("bluetooth_disconnection_event")
                .withProperty("type", type)
                .withProperty("network", network)
        )
    }
    
    /**
     * Type is fixed to reconnected, and the duration is attached as disconnection_time exactly as
     * the caller passes it.
     */
    fun reportReconnection(network: String, disconnectionDuration: Long) {
        analyticsProvider.get().track(
            AnalyticsEvent2("bluetooth_disconnection_event")
                .withProperty("type", "reconnected")
                .withProperty("network", network)
                .withProperty("disconnection_time", disconnectionDuration)
        )
    }
}
