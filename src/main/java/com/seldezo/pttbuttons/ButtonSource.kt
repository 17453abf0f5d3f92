/*
 * Lists where a button press can come from; fromName looks a source up by its exact constant name
 * and returns null for anything else.
 */
package com.seldezo.pttbuttons

enum class ButtonSource {
    Screen,
    Notification,
    History,
    HomeScreenWidget,
    Wearable,
    Sdk,
    Emergency,
    Hardware,
    BluetoothSpp,
    Usb,
    Media,
    Headset1,
    Headset2,
    Headset3,
    BluetoothLe,
    CodaWheel,
    Plantronics,
    BlueParrott,
    Dellking,
    Blacklist,
    Vox,
    Voice,
    Overlay,
    CarMode,
    RecentOverlay;

    companion object {
        /**
         * Built once from entries, so each lookup is one case-sensitive map read.
         */
        private val sourcesByName: Map<String, ButtonSource> = entries.associateBy { it.name }
        @JvmStatic
        fun fromName(name: String): ButtonSource? = sourcesByName[name]
    }
}
