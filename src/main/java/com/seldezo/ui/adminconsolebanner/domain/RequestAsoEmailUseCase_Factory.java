/*
 * Produces ObserveAdminConsoleBanner objects from a provider of AdminConsoleBannerRepository,
 * through the same get, create and newInstance path as ObserveAdminConsoleBannerFactory. Nothing
 * is resolved when the factory is built.
 */
package com.seldezo.ui.adminconsolebanner.domain;

import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository;

import dagger.internal.Factory;

public final class RequestAsoEmailUseCase_Factory implements Factory<ObserveAdminConsoleBanner> {
  private final javax.inject.Provider<AdminConsoleBannerRepository> repositoryProvider;

  public RequestAsoEmailUseCase_Factory(
      javax.inject.Provider<AdminConsoleBannerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveAdminConsoleBanner get() {
    // Each call builds a new ObserveAdminConsoleBanner; only the repository taken from the
    // provider may be shared between calls.
    return newInstance(repositoryProvider.get());
  }

  public static RequestAsoEmailUseCase_Factory create(
      javax.inject.Provider<AdminConsoleBannerRepository> repositoryProvider) {
    return new RequestAsoEmailUseCase_Factory(repositoryProvider);
  }

  public static ObserveAdminConsoleBanner newInstance(AdminConsoleBannerRepository repository) {
    return new ObserveAdminConsoleBanner(repository);
  }
}
