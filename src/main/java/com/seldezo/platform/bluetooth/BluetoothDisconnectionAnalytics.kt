package com.seldezo.platform.bluetooth

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import javax.inject.Inject
import javax.inject.Provider

class BluetoothDisconnectionAnalytics @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>
) {
    
    /**
     * Both methods send the same event name; only the "type" value tells a disconnection from a
     * reconnection.
     */
    fun reportDisconnection(network: String, type: String) {
        analyticsProvider.get().a(
            AnalyticsEvent2("bluetooth_disconnection_event")
                .a("type", type)
                .a("network", network)
        )
    }
    
    /**
     * disconnectionDuration is sent as given; no unit conversion happens here.
     */
    fun reportReconnection(network: String, disconnectionDuration: Long) {
        analyticsProvider.get().a(
            AnalyticsEvent2("bluetooth_disconnection_event")
                .a("type", "reconnected")
                .a("network", network)
                .a("disconnection_time", disconnectionDuration)
        )
    }
}
