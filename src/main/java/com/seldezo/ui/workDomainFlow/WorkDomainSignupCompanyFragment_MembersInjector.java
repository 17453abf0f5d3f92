package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of WorkDomainSignupCompanyFragment directly, so they must not be private.
 */
public final class WorkDomainSignupCompanyFragment_MembersInjector implements MembersInjector<WorkDomainSignupCompanyFragment> {
  private final Provider<OnboardingAnalytics> analyticsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public WorkDomainSignupCompanyFragment_MembersInjector(Provider<OnboardingAnalytics> analyticsProvider, Provider<LanguageManager> languageManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<WorkDomainSignupCompanyFragment> create(Provider<OnboardingAnalytics> analyticsProvider, Provider<LanguageManager> languageManagerProvider) {
    return new WorkDomainSignupCompanyFragment_MembersInjector(analyticsProvider, languageManagerProvider);
  }

  @Override
  public void injectMembers(WorkDomainSignupCompanyFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
  }

  public static void injectAnalytics(WorkDomainSignupCompanyFragment instance, OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectLanguageManager(WorkDomainSignupCompanyFragment instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }
}
