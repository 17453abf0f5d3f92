package com.seldezo.ui.shareddevicesplugin;

import com.seldezo.core.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of StartShiftProfile directly, so they must not be private.
 */
public final class StartShiftProfile_MembersInjector implements MembersInjector<StartShiftProfile> {
  private final Provider<Logger> loggerProvider;

  public StartShiftProfile_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<StartShiftProfile> create(Provider<Logger> loggerProvider) {
    return new StartShiftProfile_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(StartShiftProfile instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(StartShiftProfile instance, Logger logger) {
    instance.logger = logger;
  }
}
