package com.seldezo.ui.bluetoothpairing.analytics

/**
 * Analytics of choosing and pairing Bluetooth audio devices.
 */
interface BluetoothPairingAnalytics : PairingAnalytics
