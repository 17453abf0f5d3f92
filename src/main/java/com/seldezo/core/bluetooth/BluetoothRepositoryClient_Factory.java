/*
 * Builds BluetoothRepositoryClient instances for Dagger. get() resolves the BluetoothRepository
 * provider on every call and passes the result to newInstance, so each call returns a new client.
 * Whether clients share one repository depends on the provider's scope. create wraps a provider in
 * a new factory.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothRepositoryClient_Factory implements Factory<BluetoothRepositoryClient> {

  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  public BluetoothRepositoryClient_Factory(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
  }

  @Override
  public BluetoothRepositoryClient get() {
    return newInstance(bluetoothRepositoryProvider.get());
  }

  public static BluetoothRepositoryClient_Factory create(
      Provider<BluetoothRepository> bluetoothRepositoryProvider) {
    return new BluetoothRepositoryClient_Factory(bluetoothRepositoryProvider);
  }

  public static BluetoothRepositoryClient newInstance(BluetoothRepository bluetoothRepository) {
    return new BluetoothRepositoryClient(bluetoothRepository);
  }
}
