package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of WorkDomainUpsellFragment directly, so they must not be private.
 */
public final class WorkDomainUpsellFragment_MembersInjector implements MembersInjector<WorkDomainUpsellFragment> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<OnboardingAnalytics> analyticsProvider;

  public WorkDomainUpsellFragment_MembersInjector(Provider<LanguageManager> languageManagerProvider, Provider<OnboardingAnalytics> analyticsProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WorkDomainUpsellFragment> create(Provider<LanguageManager> languageManagerProvider, Provider<OnboardingAnalytics> analyticsProvider) {
    return new WorkDomainUpsellFragment_MembersInjector(languageManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WorkDomainUpsellFragment instance) {
    injectLanguageManager(instance, languageManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectLanguageManager(WorkDomainUpsellFragment instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectAnalytics(WorkDomainUpsellFragment instance, OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }
}
