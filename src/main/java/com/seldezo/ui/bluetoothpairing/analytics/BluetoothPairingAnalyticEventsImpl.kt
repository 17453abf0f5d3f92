package com.seldezo.ui.bluetoothpairing.analytics

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import javax.inject.Inject
import javax.inject.Provider

/**
 * Sends the audio menu events: the menu was shown, and which entry (by its kind) was chosen,
 * with whether it was a Bluetooth device.
 */
class BluetoothPairingAnalyticEventsImpl @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>
) : BluetoothPairingAnalytics {

    override fun onAudioMenuShown() {
        analyticsProvider.get().a(AnalyticsEvent2("audio_menu_shown"))
    }

    override fun onAudioModeSelected(item: Any, deviceName: String?) {
        analyticsProvider.get().a(
            AnalyticsEvent2("audio_mode_selected")
                .a("mode", item.javaClass.simpleName)
                .a("bluetooth", deviceName != null)
        )
    }
}
