/*
 * Supplies ChannelManagementDomain instances to Dagger, built from one ChannelManagementRepository
 * provider. The constructor only keeps the provider. get() resolves it and calls newInstance, and
 * the static create and newInstance cover building the factory from a provider or the object from
 * a ready repository.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNetworkUsersUseCaseImpl_Factory implements Factory<ChannelManagementDomain> {
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public GetNetworkUsersUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  @Override
  public ChannelManagementDomain get() {
    // No instance is cached here, so each get() yields a separate ChannelManagementDomain.
    return newInstance(channelManagementRepositoryProvider.get());
  }

  public static GetNetworkUsersUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new GetNetworkUsersUseCaseImpl_Factory(channelManagementRepositoryProvider);
  }

  public static ChannelManagementDomain newInstance(
      ChannelManagementRepository channelManagementRepository) {
    return new ChannelManagementDomain(channelManagementRepository);
  }
}
