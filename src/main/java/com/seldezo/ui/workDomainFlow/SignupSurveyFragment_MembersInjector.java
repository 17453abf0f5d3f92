package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SignupSurveyFragment directly, so they must not be private.
 */
public final class SignupSurveyFragment_MembersInjector implements MembersInjector<SignupSurveyFragment> {
  private final Provider<OnboardingAnalytics> analyticsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public SignupSurveyFragment_MembersInjector(Provider<OnboardingAnalytics> analyticsProvider, Provider<LanguageManager> languageManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<SignupSurveyFragment> create(Provider<OnboardingAnalytics> analyticsProvider, Provider<LanguageManager> languageManagerProvider) {
    return new SignupSurveyFragment_MembersInjector(analyticsProvider, languageManagerProvider);
  }

  @Override
  public void injectMembers(SignupSurveyFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
  }

  public static void injectAnalytics(SignupSurveyFragment instance, OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectLanguageManager(SignupSurveyFragment instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }
}
