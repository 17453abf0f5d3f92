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
        analyticsProvider.get().track(AnalyticsEvent2("audio_menu_shown"))
    }

    override fun onAudioModeSelected(item: Any, deviceName: String?) {
        analyticsProvider.get().track(
            AnalyticsEvent2("audio_mode_selected")
                .withProperty("mode", item.javaClass.simpleName)
                .withProperty("bluetooth", deviceName != null)
        )
    }
}
