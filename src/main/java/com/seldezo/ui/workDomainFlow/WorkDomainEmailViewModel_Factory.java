/*
 * Builds WorkDomainEmailViewModel objects for dependency injection from six providers, one per
 * constructor argument. Each get() pulls a value from every provider and passes them in
 * constructor order to newInstance, which calls the constructor; create() is the static way to
 * wire the providers. Nothing is cached, so every get() yields a new view model.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.config.WorkDomainFlowConfig;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.workDomainFlow.domain.CheckNetworkUseCase;
import com.seldezo.ui.workDomainFlow.domain.CheckWorkDomainUseCase;
import com.seldezo.ui.workDomainFlow.domain.ValidateEmailUseCase;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainEmailViewModel_Factory implements Factory<WorkDomainEmailViewModel> {
  /**
   * Providers are stored, not their values, so dependencies are resolved on each get() rather than
   * when the factory is built.
   */
  private final Provider<ValidateEmailUseCase> validateEmailUseCaseProvider;

  private final Provider<CheckWorkDomainUseCase> checkWorkDomainUseCaseProvider;

  private final Provider<CheckNetworkUseCase> checkNetworkUseCaseProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  public WorkDomainEmailViewModel_Factory(
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<CheckWorkDomainUseCase> checkWorkDomainUseCaseProvider,
      Provider<CheckNetworkUseCase> checkNetworkUseCaseProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    this.validateEmailUseCaseProvider = validateEmailUseCaseProvider;
    this.checkWorkDomainUseCaseProvider = checkWorkDomainUseCaseProvider;
    this.checkNetworkUseCaseProvider = checkNetworkUseCaseProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
  }

  @Override
  public WorkDomainEmailViewModel get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // not asked and no view model is made.
    return newInstance(validateEmailUseCaseProvider.get(), checkWorkDomainUseCaseProvider.get(), checkNetworkUseCaseProvider.get(), languageManagerProvider.get(), timeProvider.get(), workDomainFlowConfigProvider.get());
  }

  public static WorkDomainEmailViewModel_Factory create(
      Provider<ValidateEmailUseCase> validateEmailUseCaseProvider,
      Provider<CheckWorkDomainUseCase> checkWorkDomainUseCaseProvider,
      Provider<CheckNetworkUseCase> checkNetworkUseCaseProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    // No provider is checked for null here; a null one only fails when get() reaches it.
    return new WorkDomainEmailViewModel_Factory(validateEmailUseCaseProvider, checkWorkDomainUseCaseProvider, checkNetworkUseCaseProvider, languageManagerProvider, timeProvider, workDomainFlowConfigProvider);
  }

  public static WorkDomainEmailViewModel newInstance(ValidateEmailUseCase validateEmailUseCase,
      CheckWorkDomainUseCase checkWorkDomainUseCase, CheckNetworkUseCase checkNetworkUseCase,
      LanguageManager languageManager, Time time, WorkDomainFlowConfig workDomainFlowConfig) {
    // Usable without providers, for example to build the view model directly from values already
    // in hand.
    return new WorkDomainEmailViewModel(validateEmailUseCase, checkWorkDomainUseCase, checkNetworkUseCase, languageManager, time, workDomainFlowConfig);
  }
}
