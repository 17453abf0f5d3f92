/*
 * Creates AudioRouter objects for Dagger from ten providers captured when the factory is
 * constructed. On each get(), seven dependencies, namely Context, Config, Logger, Runner,
 * PowerManager, Time and the Bluetooth disconnection alert manager, are pulled from their
 * providers immediately. PhoneCallStateMonitor, Diagnostics and PttBus are instead wrapped in
 * DoubleCheck lazies, which resolve on first use and return the cached value afterwards, so
 * building the router does not construct them. create() returns a factory and newInstance() is the
 * bare constructor call for values the caller already has.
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
 * get() and newInstance() both return AudioRouter, matching this Factory type parameter.
 */
public final class AudioRouter_Factory implements Factory<AudioRouter> {
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Runner> runnerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider;

  /**
   * Stores providers only; no get() is called on any of them until this factory's own get() runs.
   */
  public AudioRouter_Factory(Provider<Context> contextProvider, Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Runner> runnerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.runnerProvider = runnerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.timeProvider = timeProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.pttBusProvider = pttBusProvider;
    this.bluetoothDisconnectionAlertManagerProvider = bluetoothDisconnectionAlertManagerProvider;
  }

  @Override
  public AudioRouter get() {
    // The three DoubleCheck.lazy calls run on each invocation, so each router holds its own lazies
    // and nothing cached in one is seen by another. The seven eager providers are queried again on
    // each call too.
    return newInstance(contextProvider.get(), configProvider.get(), loggerProvider.get(), runnerProvider.get(), powerManagerProvider.get(), timeProvider.get(), DoubleCheck.lazy(phoneCallStateMonitorProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(pttBusProvider), bluetoothDisconnectionAlertManagerProvider.get());
  }

  public static AudioRouter_Factory create(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider, Provider<Runner> runnerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PttBus> pttBusProvider,
      Provider<BluetoothDisconnectionAlertManager> bluetoothDisconnectionAlertManagerProvider) {
    return new AudioRouter_Factory(contextProvider, configProvider, loggerProvider, runnerProvider, powerManagerProvider, timeProvider, phoneCallStateMonitorProvider, diagnosticsProvider, pttBusProvider, bluetoothDisconnectionAlertManagerProvider);
  }

  /**
   * Forwards its ten arguments unchanged to the AudioRouter constructor, with the three Lazy
   * values in the seventh to ninth positions; no null checks are made.
   */
  public static AudioRouter newInstance(Context context, Config config, Logger logger, Runner runner,
      PowerManager powerManager, Time time,
      Lazy<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Lazy<Diagnostics> diagnosticsProvider, Lazy<PttBus> pttBusProvider,
      BluetoothDisconnectionAlertManager bluetoothDisconnectionAlertManager) {
    return new AudioRouter(context, config, logger, runner, powerManager, time, phoneCallStateMonitorProvider, diagnosticsProvider, pttBusProvider, bluetoothDisconnectionAlertManager);
  }
}
