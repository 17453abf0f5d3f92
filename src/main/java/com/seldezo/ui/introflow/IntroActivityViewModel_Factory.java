/*
 * Builds IntroActivityViewModel objects. create() wraps a provider of IntroFlowNextScreenUseCase.
 * Each get() asks that provider for a use case and passes it to newInstance(), which calls the
 * view-model constructor.
 */
package com.seldezo.ui.introflow;

import com.seldezo.ui.IntroFlowNextScreenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroActivityViewModel_Factory implements Factory<IntroActivityViewModel> {
  private final Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

  public IntroActivityViewModel_Factory(
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider) {
    this.introFlowNextScreenUseCaseProvider = introFlowNextScreenUseCaseProvider;
  }

  @Override
  public IntroActivityViewModel get() {
    // Every call builds a new view model; whether the use case is shared depends on its provider.
    return newInstance(introFlowNextScreenUseCaseProvider.get());
  }

  public static IntroActivityViewModel_Factory create(
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider) {
    return new IntroActivityViewModel_Factory(introFlowNextScreenUseCaseProvider);
  }

  public static IntroActivityViewModel newInstance(
      IntroFlowNextScreenUseCase introFlowNextScreenUseCase) {
    return new IntroActivityViewModel(introFlowNextScreenUseCase);
  }
}
