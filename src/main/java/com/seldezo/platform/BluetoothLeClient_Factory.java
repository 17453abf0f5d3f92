/*
 * Builds BluetoothButtonManager objects for Dagger from seven providers held since construction.
 * Each get() resolves the Context, PttButtons, Logger, Config and PowerManager right away, and
 * wraps the PttKeyProcessor and SDK connection providers in DoubleCheck lazies that resolve on
 * their first get() and cache that result. Those two are therefore not created while the manager
 * is being built. create() returns a new factory, and newInstance() performs just the constructor
 * call.
 */
package com.seldezo.platform;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory's product is BluetoothButtonManager, the type returned by get() and newInstance().
 */
public final class BluetoothLeClient_Factory implements Factory<BluetoothButtonManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<BlueParrottSdkConnection> blueParrottSdkConnecitonProvider;

  private final Provider<PowerManager> powerManagerProvider;

  /**
   * Just stores the providers, so creating the factory resolves none of them.
   */
  public BluetoothLeClient_Factory(Provider<Context> contextProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnecitonProvider,
      Provider<PowerManager> powerManagerProvider) {
    this.contextProvider = contextProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.blueParrottSdkConnecitonProvider = blueParrottSdkConnecitonProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public BluetoothButtonManager get() {
    // PowerManager is resolved eagerly and passed last, after the two lazies, to match the
    // BluetoothButtonManager constructor order. New lazies are made per call, so separate managers
    // keep separate cached values.
    return newInstance(contextProvider.get(), pttButtonsProvider.get(), loggerProvider.get(), configProvider.get(), DoubleCheck.lazy(pttKeyProcessorProvider), DoubleCheck.lazy(blueParrottSdkConnecitonProvider), powerManagerProvider.get());
  }

  public static BluetoothLeClient_Factory create(Provider<Context> contextProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnecitonProvider,
      Provider<PowerManager> powerManagerProvider) {
    return new BluetoothLeClient_Factory(contextProvider, pttButtonsProvider, loggerProvider, configProvider, pttKeyProcessorProvider, blueParrottSdkConnecitonProvider, powerManagerProvider);
  }

  /**
   * Takes five resolved values and two Lazy wrappers and passes them straight to the constructor
   * with no checks.
   */
  public static BluetoothButtonManager newInstance(Context context, PttButtons pttButtons,
      Logger logger, Config config, Lazy<PttKeyProcessor> pttKeyProcessorProvider,
      Lazy<BlueParrottSdkConnection> blueParrottSdkConnecitonProvider,
      PowerManager powerManager) {
    return new BluetoothButtonManager(context, pttButtons, logger, config, pttKeyProcessorProvider, blueParrottSdkConnecitonProvider, powerManager);
  }
}
