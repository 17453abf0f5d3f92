package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.core.Logger;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of WorkDomainSignupNetworkFragment directly, so they must not be private.
 */
public final class WorkDomainSignupNetworkFragment_MembersInjector implements MembersInjector<WorkDomainSignupNetworkFragment> {
  private final Provider<OnboardingAnalytics> analyticsProvider;

  private final Provider<DynamicLinkHandler> dynamicLinkHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Logger> loggerProvider;

  public WorkDomainSignupNetworkFragment_MembersInjector(Provider<OnboardingAnalytics> analyticsProvider, Provider<DynamicLinkHandler> dynamicLinkHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Logger> loggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.dynamicLinkHandlerProvider = dynamicLinkHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<WorkDomainSignupNetworkFragment> create(Provider<OnboardingAnalytics> analyticsProvider, Provider<DynamicLinkHandler> dynamicLinkHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Logger> loggerProvider) {
    return new WorkDomainSignupNetworkFragment_MembersInjector(analyticsProvider, dynamicLinkHandlerProvider, languageManagerProvider, loggerProvider);
  }

  @Override
  public void injectMembers(WorkDomainSignupNetworkFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectDynamicLinkHandler(instance, dynamicLinkHandlerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectAnalytics(WorkDomainSignupNetworkFragment instance, OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectDynamicLinkHandler(WorkDomainSignupNetworkFragment instance, DynamicLinkHandler dynamicLinkHandler) {
    instance.dynamicLinkHandler = dynamicLinkHandler;
  }

  public static void injectLanguageManager(WorkDomainSignupNetworkFragment instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectLogger(WorkDomainSignupNetworkFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
