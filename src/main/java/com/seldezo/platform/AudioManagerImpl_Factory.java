/*
 * Supplies AudioRouter objects to Dagger from ten providers held since the factory was created.
 * Each get() resolves the Context, Config, Logger, UI Runner, PowerManager, Time and
 * BluetoothDisconnectionAlertManager at once, while PhoneCallStateMonitor, Diagnostics and PttBus
 * are wrapped in DoubleCheck lazies that are resolved on their first get() and then cached. That
 * keeps those three from being created while the router itself is being built. create() returns a
 * new factory, and newInstance() performs only the constructor call from already-resolved
 * arguments.
 */
package com.seldezo.platform;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name, the factory's product type is AudioRouter, as both get() and newInstance()
 * return one.
 */
public final class AudioManagerImpl_Factory implements Factory<AudioRouter> {
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider;

  /**
   * Only assigns the ten providers; nothing is resolved here, so creating the factory triggers no
   * dependency construction.
   */
  public AudioManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Runner> uiRunnerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider, Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.timeProvider = timeProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.pttBusProvider = pttBusProvider;
    this.bluetoothDisconnectionAlertManagerProvider = bluetoothDisconnectionAlertManagerProvider;
  }

  @Override
  public AudioRouter get() {
    // Arguments keep the AudioRouter constructor order: six eager values, then the three lazies,
    // then the eager Bluetooth alert manager. A new Lazy is made per call, so routers built by
    // separate get() calls never share a cached monitor, diagnostics or bus value.
    return newInstance(contextProvider.get(), configProvider.get(), loggerProvider.get(), uiRunnerProvider.get(), powerManagerProvider.get(), timeProvider.get(), DoubleCheck.lazy(phoneCallStateMonitorProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(pttBusProvider), bluetoothDisconnectionAlertManagerProvider.get());
  }

  public static AudioManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Runner> uiRunnerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider, Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider) {
    return new AudioManagerImpl_Factory(contextProvider, configProvider, loggerProvider, uiRunnerProvider, powerManagerProvider, timeProvider, phoneCallStateMonitorProvider, diagnosticsProvider, pttBusProvider, bluetoothDisconnectionAlertManagerProvider);
  }

  /**
   * Does no checks and no resolving; callers must already hold the seven plain values and supply
   * the three Lazy wrappers themselves.
   */
  public static AudioRouter newInstance(Context context, Config config, Logger logger,
      Runner uiRunner, PowerManager powerManager, Time time,
      Lazy<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Lazy<Diagnostics> diagnosticsProvider, Lazy<PttBus> pttBusProvider,
      BluetoothDisconnectionAlertManager bluetoothDisconnectionAlertManager) {
    return new AudioRouter(context, config, logger, uiRunner, powerManager, time, phoneCallStateMonitorProvider, diagnosticsProvider, pttBusProvider, bluetoothDisconnectionAlertManager);
  }
}
