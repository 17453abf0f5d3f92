/*
 * Builds BluetoothSppClientImpl instances for Dagger from four providers: the logger, the LE
 * client, the language manager and the PTT button registry. get() resolves every provider on each
 * call, in the constructor's parameter order, and passes the results to newInstance. Each call
 * therefore returns a new client, and whether the clients share dependencies depends on the
 * providers' scopes. The static create and newInstance methods let component code build the
 * factory or the client directly; newInstance has to keep its arguments in the constructor's
 * order.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbuttons.PttButtons;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothSppClientImpl_Factory implements Factory<BluetoothSppClientImpl> {

  private final Provider<Logger> loggerProvider;

  private final Provider<BluetoothLeClientInterface> bluetoothLeClientProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  public BluetoothSppClientImpl_Factory(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PttButtons> pttButtonsProvider) {
    this.loggerProvider = loggerProvider;
    this.bluetoothLeClientProvider = bluetoothLeClientProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.pttButtonsProvider = pttButtonsProvider;
  }

  @Override
  public BluetoothSppClientImpl get() {
    return newInstance(loggerProvider.get(), bluetoothLeClientProvider.get(), languageManagerProvider.get(), pttButtonsProvider.get());
  }

  public static BluetoothSppClientImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PttButtons> pttButtonsProvider) {
    return new BluetoothSppClientImpl_Factory(loggerProvider, bluetoothLeClientProvider, languageManagerProvider, pttButtonsProvider);
  }

  public static BluetoothSppClientImpl newInstance(Logger logger,
      BluetoothLeClientInterface btLeClient, LanguageManager manager, PttButtons pttButtons) {
    return new BluetoothSppClientImpl(logger, btLeClient, manager, pttButtons);
  }
}
