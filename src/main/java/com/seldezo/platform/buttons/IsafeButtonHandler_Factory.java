/*
 * Builds IsafeButtonHandler objects for Dagger. The factory keeps only a Time provider, and get()
 * resolves it on each call and passes the result to newInstance. Callers can also call newInstance
 * directly with any Time.
 */
package com.seldezo.platform.buttons;

import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsafeButtonHandler_Factory implements Factory<IsafeButtonHandler> {
  private final Provider<Time> timeProvider;

  public IsafeButtonHandler_Factory(Provider<Time> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public IsafeButtonHandler get() {
    return newInstance(timeProvider.get());
  }

  public static IsafeButtonHandler_Factory create(Provider<Time> timeProvider) {
    return new IsafeButtonHandler_Factory(timeProvider);
  }

  public static IsafeButtonHandler newInstance(Time time) {
    return new IsafeButtonHandler(time);
  }
}
