/*
 * Builds AdminConsoleBenefitsActivityViewModel instances for Dagger: create wraps two providers in
 * a factory, get resolves both providers and hands the results to newInstance, and newInstance
 * calls the view model constructor directly.
 */
package com.seldezo.ui.adminconsolebanner;

import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.adminconsolebanner.domain.ObserveAdminConsoleBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminConsoleBenefitsActivityViewModel_Factory implements Factory<AdminConsoleBenefitsActivityViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ObserveAdminConsoleBanner> requestAsoEmailUseCaseProvider;

  public AdminConsoleBenefitsActivityViewModel_Factory(
      Provider<LanguageManager> languageManagerProvider,
      Provider<ObserveAdminConsoleBanner> requestAsoEmailUseCaseProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.requestAsoEmailUseCaseProvider = requestAsoEmailUseCaseProvider;
  }

  @Override
  public AdminConsoleBenefitsActivityViewModel get() {
    // Both providers are asked again on each call and nothing is cached here, so every get returns
    // a new view model; whether its two dependencies are shared depends on how those providers are
    // bound.
    return newInstance(languageManagerProvider.get(), requestAsoEmailUseCaseProvider.get());
  }

  public static AdminConsoleBenefitsActivityViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<ObserveAdminConsoleBanner> requestAsoEmailUseCaseProvider) {
    return new AdminConsoleBenefitsActivityViewModel_Factory(languageManagerProvider, requestAsoEmailUseCaseProvider);
  }

  // Constructs the view model from already-resolved dependencies, skipping the providers entirely.
  public static AdminConsoleBenefitsActivityViewModel newInstance(LanguageManager languageManager,
      ObserveAdminConsoleBanner requestAsoEmailUseCase) {
    return new AdminConsoleBenefitsActivityViewModel(languageManager, requestAsoEmailUseCase);
  }
}
