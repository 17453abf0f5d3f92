/*
 * Builds AlerterImpl instances for Dagger from ten providers stored at construction. Each get call
 * resolves context, logger, config, time and toast immediately. The phone call monitor, audio
 * manager, power manager, vibrator and message manager are instead wrapped in DoubleCheck lazies,
 * so none of them is created until the alerter first asks for it. create and the constructor only
 * store the providers, and get hands everything to newInstance, which is a plain constructor call.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.Vibrator;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlerterImpl_Factory implements Factory<AlerterImpl> {
  /**
   * Each provider is kept as given and is not called until get runs, so building this factory
   * creates none of the dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<MessageToast> toastProvider;

  private final Provider<PhoneCallStateMonitor> phoneStateMonitorProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PowerManager> powerProvider;

  private final Provider<Vibrator> vibratorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public AlerterImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Time> timeProvider,
      Provider<MessageToast> toastProvider,
      Provider<PhoneCallStateMonitor> phoneStateMonitorProvider,
      Provider<AudioManager> audioManagerProvider, Provider<PowerManager> powerProvider,
      Provider<Vibrator> vibratorProvider, Provider<MessageManager> messageManagerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.toastProvider = toastProvider;
    this.phoneStateMonitorProvider = phoneStateMonitorProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.powerProvider = powerProvider;
    this.vibratorProvider = vibratorProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same arguments in
   * the same order.
   */
  public static AlerterImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Time> timeProvider,
      Provider<MessageToast> toastProvider,
      Provider<PhoneCallStateMonitor> phoneStateMonitorProvider,
      Provider<AudioManager> audioManagerProvider, Provider<PowerManager> powerProvider,
      Provider<Vibrator> vibratorProvider, Provider<MessageManager> messageManagerProvider) {
    return new AlerterImpl_Factory(contextProvider, loggerProvider, configProvider, timeProvider,
        toastProvider, phoneStateMonitorProvider, audioManagerProvider, powerProvider,
        vibratorProvider, messageManagerProvider);
  }

  /**
   * Takes already resolved values and Lazy wrappers, so it can be called by code that builds the
   * dependencies itself, with no providers involved.
   */
  public static AlerterImpl newInstance(Context context, Logger logger, Config config,
      Time time, MessageToast toast, Lazy<PhoneCallStateMonitor> phoneStateMonitorLazy,
      Lazy<AudioManager> audioManagerLazy, Lazy<PowerManager> powerLazy,
      Lazy<Vibrator> vibratorLazy, Lazy<MessageManager> messageManagerLazy) {
    return new AlerterImpl(context, logger, config, time, toast, phoneStateMonitorLazy,
        audioManagerLazy, powerLazy, vibratorLazy, messageManagerLazy);
  }

  /**
   * Every call builds a new AlerterImpl with fresh Lazy wrappers. DoubleCheck.lazy calls its
   * provider at most once, on the first Lazy.get, and returns the cached value after that, so each
   * alerter keeps its own copy of the five deferred dependencies.
   */
  @Override
  public AlerterImpl get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), configProvider.get(), timeProvider.get(), toastProvider.get(), DoubleCheck.lazy(phoneStateMonitorProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(powerProvider), DoubleCheck.lazy(vibratorProvider), DoubleCheck.lazy(messageManagerProvider));
  }
}
