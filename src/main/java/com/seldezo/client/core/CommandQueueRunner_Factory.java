/*
 * Dagger factory that builds a CommandQueueRunner from four providers. Each call to get() takes a
 * logger, power manager and time from their providers. The diagnostics provider is passed wrapped
 * in DoubleCheck.lazy, so diagnostics is fetched only when the runner first asks for it. create
 * and newInstance are the static entry points for generated wiring code.
 */
package com.seldezo.client.core;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandQueueRunner_Factory implements Factory<CommandQueueRunner> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Diagnostics> disagnosticsProvider;

  public CommandQueueRunner_Factory(
      Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider,
      Provider<Diagnostics> disagnosticsProvider) {
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.timeProvider = timeProvider;
    this.disagnosticsProvider = disagnosticsProvider;
  }

  @Override
  public CommandQueueRunner get() {
    return newInstance(
        loggerProvider.get(),
        powerManagerProvider.get(),
        timeProvider.get(),
        DoubleCheck.lazy(disagnosticsProvider));
  }

  public static CommandQueueRunner_Factory create(
      Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider,
      Provider<Diagnostics> disagnosticsProvider) {
    return new CommandQueueRunner_Factory(
        loggerProvider, powerManagerProvider, timeProvider, disagnosticsProvider);
  }

  public static CommandQueueRunner newInstance(
      Logger logger,
      PowerManager powerManager,
      Time time,
      Lazy<Diagnostics> disagnosticsProvider) {
    return new CommandQueueRunner(logger, powerManager, time, disagnosticsProvider);
  }
}
