package com.seldezo.ui.bluetoothpairing;

/**
 * Implemented by the Hilt component; the generated base class of BluetoothDiscoveryActivity casts its component to
 * this type to inject it.
 */
public interface BluetoothDiscoveryActivity_GeneratedInjector {
  void injectBluetoothDiscoveryActivity(BluetoothDiscoveryActivity bluetoothDiscoveryActivity);
}
