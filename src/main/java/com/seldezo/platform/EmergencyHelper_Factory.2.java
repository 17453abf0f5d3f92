package com.seldezo.platform;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new EmergencyHelper on every get(). It keeps only the providers and holds no instance
 * of its own.
 */
public final class EmergencyHelper_Factory implements Factory<EmergencyHelper> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<Time> timeProvider;

  public EmergencyHelper_Factory(Provider<UiManager> uiManagerProvider,
      Provider<Config> configProvider, Provider<Permissions> permissionsProvider,
      Provider<Logger> loggerProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Time> timeProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.configProvider = configProvider;
    this.permissionsProvider = permissionsProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public EmergencyHelper get() {
    // The analytics dependency is handed over as its Provider and not resolved, so get() never
    // calls analyticsProvider.get(). Every other provider is resolved once per call.
    return newInstance(uiManagerProvider.get(), configProvider.get(), permissionsProvider.get(),
        loggerProvider.get(), analyticsProvider, messageEnvironmentProvider.get(), timeProvider.get());
  }

  public static EmergencyHelper_Factory create(Provider<UiManager> uiManagerProvider,
      Provider<Config> configProvider, Provider<Permissions> permissionsProvider,
      Provider<Logger> loggerProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Time> timeProvider) {
    return new EmergencyHelper_Factory(uiManagerProvider, configProvider, permissionsProvider, loggerProvider, analyticsProvider, messageEnvironmentProvider, timeProvider);
  }

  /**
   * Builds an EmergencyHelper from dependencies the caller has already resolved, except analytics,
   * which stays a Provider.
   */
  public static EmergencyHelper newInstance(UiManager uiManager, Config config,
      Permissions permissions, Logger logger, Provider<AnalyticsController> analyticsProvider,
      MessageEnvironment messageEnvironment, Time time) {
    return new EmergencyHelper(uiManager, config, permissions, logger, analyticsProvider, messageEnvironment, time);
  }
}
