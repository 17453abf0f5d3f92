/*
 * Makes GetNetworkUsersNotInChannelUseCaseImpl instances for Dagger out of a Logger provider and a
 * ChannelManagementRepository provider. The providers are stored unresolved, and every get() asks
 * each one for a value and forwards both to newInstance. create is the static way to build the
 * factory from providers. newInstance builds the use case straight from a logger and a repository,
 * so it can be used when no providers are at hand.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.core.Logger;
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNetworkUsersNotInChannelUseCaseImpl_Factory implements Factory<GetNetworkUsersNotInChannelUseCaseImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public GetNetworkUsersNotInChannelUseCaseImpl_Factory(Provider<Logger> loggerProvider,
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  @Override
  public GetNetworkUsersNotInChannelUseCaseImpl get() {
    // The logger is resolved first, then the repository. A new use case is built on every call,
    // even when the providers hand back the same objects.
    return newInstance(loggerProvider.get(), channelManagementRepositoryProvider.get());
  }

  public static GetNetworkUsersNotInChannelUseCaseImpl_Factory create(
      Provider<Logger> loggerProvider,
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new GetNetworkUsersNotInChannelUseCaseImpl_Factory(loggerProvider, channelManagementRepositoryProvider);
  }

  public static GetNetworkUsersNotInChannelUseCaseImpl newInstance(Logger logger,
      ChannelManagementRepository channelManagementRepository) {
    return new GetNetworkUsersNotInChannelUseCaseImpl(logger, channelManagementRepository);
  }
}
