/*
 * Builds OnlineStateTracker instances for dependency injection: the factory keeps providers for a
 * Logger and a Time source, and each get() takes one value from each provider and hands them to
 * the constructor through newInstance.
 */
package com.seldezo.core;

import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineStateTracker_Factory implements Factory<OnlineStateTracker> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  public OnlineStateTracker_Factory(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider) {
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public OnlineStateTracker get() {
    return newInstance(loggerProvider.get(), timeProvider.get());
  }

  public static OnlineStateTracker_Factory create(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider) {
    return new OnlineStateTracker_Factory(loggerProvider, timeProvider);
  }

  /**
   * Shared by get() and usable directly by callers that already hold a Logger and a Time.
   */
  public static OnlineStateTracker newInstance(Logger logger, Time time) {
    return new OnlineStateTracker(logger, time);
  }
}
