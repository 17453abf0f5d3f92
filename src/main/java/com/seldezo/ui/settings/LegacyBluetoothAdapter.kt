package com.seldezo.ui.settings

/** The spinners of the appearance and audio screens use the common settings spinner adapter. */
typealias LegacyBluetoothAdapter = SettingsSpinnerAdapter
