/*
 * Creates InviteLinkFlowUseCase objects from an InviteLinkRepository provider and a
 * CoroutineDispatcher provider. get() resolves both and newInstance hands them to the use case
 * constructor, so each call builds a new use case around whatever repository and dispatcher the
 * providers return.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepository;

public final class InviteLinkFlowUseCase_Factory implements Factory<InviteLinkFlowUseCase> {
  private final Provider<InviteLinkRepository> repositoryProvider;

  /**
   * Supplies the CoroutineDispatcher passed as the constructor's second argument; which dispatcher
   * it is depends on the binding behind this provider.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public InviteLinkFlowUseCase_Factory(Provider<InviteLinkRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public InviteLinkFlowUseCase get() {
    return newInstance(repositoryProvider.get(), mainDispatcherProvider.get());
  }

  public static InviteLinkFlowUseCase_Factory create(
      Provider<InviteLinkRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new InviteLinkFlowUseCase_Factory(repositoryProvider, mainDispatcherProvider);
  }

  public static InviteLinkFlowUseCase newInstance(InviteLinkRepository repository,
      CoroutineDispatcher mainDispatcher) {
    return new InviteLinkFlowUseCase(repository, mainDispatcher);
  }
}
