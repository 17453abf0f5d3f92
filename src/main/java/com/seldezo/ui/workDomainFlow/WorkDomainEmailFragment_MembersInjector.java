package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of WorkDomainEmailFragment directly, so they must not be private.
 */
public final class WorkDomainEmailFragment_MembersInjector implements MembersInjector<WorkDomainEmailFragment> {
  private final Provider<OnboardingAnalytics> analyticsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Logger> loggerProvider;

  public WorkDomainEmailFragment_MembersInjector(Provider<OnboardingAnalytics> analyticsProvider, Provider<Permissions> permissionsProvider, Provider<LanguageManager> languageManagerProvider, Provider<Logger> loggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.permissionsProvider = permissionsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<WorkDomainEmailFragment> create(Provider<OnboardingAnalytics> analyticsProvider, Provider<Permissions> permissionsProvider, Provider<LanguageManager> languageManagerProvider, Provider<Logger> loggerProvider) {
    return new WorkDomainEmailFragment_MembersInjector(analyticsProvider, permissionsProvider, languageManagerProvider, loggerProvider);
  }

  @Override
  public void injectMembers(WorkDomainEmailFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectPermissions(instance, permissionsProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectAnalytics(WorkDomainEmailFragment instance, OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPermissions(WorkDomainEmailFragment instance, Permissions permissions) {
    instance.permissions = permissions;
  }

  public static void injectLanguageManager(WorkDomainEmailFragment instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectLogger(WorkDomainEmailFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
