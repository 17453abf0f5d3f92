/*
 * Builds ObserveAdminConsoleBanner objects for dependency injection: get() asks the stored
 * provider for one AdminConsoleBannerRepository and passes it to newInstance, which calls the
 * constructor. create wraps the constructor, and newInstance can be used directly when a
 * repository is already at hand.
 */
package com.seldezo.ui.adminconsolebanner.domain;

import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveAdminConsoleBannerFactory implements Factory<ObserveAdminConsoleBanner> {
  private final Provider<AdminConsoleBannerRepository> repositoryProvider;

  public ObserveAdminConsoleBannerFactory(
      Provider<AdminConsoleBannerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveAdminConsoleBanner get() {
    // The provider is asked for a repository on each call, so whether banners share one repository
    // depends on that provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static ObserveAdminConsoleBannerFactory create(
      Provider<AdminConsoleBannerRepository> repositoryProvider) {
    return new ObserveAdminConsoleBannerFactory(repositoryProvider);
  }

  public static ObserveAdminConsoleBanner newInstance(AdminConsoleBannerRepository repository) {
    return new ObserveAdminConsoleBanner(repository);
  }
}
