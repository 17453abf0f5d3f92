/*
 * Builds InviteLinkFlowUseCase objects with the same steps as InviteLinkFlowUseCase_Factory:
 * create stores the repository and dispatcher providers, get() resolves them, and newInstance
 * passes them to the InviteLinkFlowUseCase constructor.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepository;

public final class RequestInviteLinkUseCase_Factory implements Factory<InviteLinkFlowUseCase> {
  private final Provider<InviteLinkRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public RequestInviteLinkUseCase_Factory(Provider<InviteLinkRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Returns a new InviteLinkFlowUseCase per call; the repository is resolved before the
   * dispatcher.
   */
  @Override
  public InviteLinkFlowUseCase get() {
    return newInstance(repositoryProvider.get(), mainDispatcherProvider.get());
  }

  public static RequestInviteLinkUseCase_Factory create(
      Provider<InviteLinkRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new RequestInviteLinkUseCase_Factory(repositoryProvider, mainDispatcherProvider);
  }

  /**
   * Static, so callers that already hold a repository and dispatcher can build the use case
   * without providers.
   */
  public static InviteLinkFlowUseCase newInstance(InviteLinkRepository repository,
      CoroutineDispatcher mainDispatcher) {
    return new InviteLinkFlowUseCase(repository, mainDispatcher);
  }
}
