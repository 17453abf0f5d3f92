/*
 * Builds SettingsBehaviorEnvironmentImpl objects for Dagger from a stored Overlays provider.
 * create wraps a provider in a factory, and newInstance builds an object from a plain Overlays.
 */
package com.seldezo.ui.settings.behavior;

import com.seldezo.overlay.Overlays;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsBehaviorEnvironmentImpl_Factory implements Factory<SettingsBehaviorEnvironmentImpl> {
  private final Provider<Overlays> overlaysProvider;

  public SettingsBehaviorEnvironmentImpl_Factory(Provider<Overlays> overlaysProvider) {
    this.overlaysProvider = overlaysProvider;
  }

  @Override
  public SettingsBehaviorEnvironmentImpl get() {
    // Nothing is cached: each get() asks the provider for Overlays again and constructs a new
    // SettingsBehaviorEnvironmentImpl.
    return newInstance(overlaysProvider.get());
  }

  public static SettingsBehaviorEnvironmentImpl_Factory create(
      Provider<Overlays> overlaysProvider) {
    return new SettingsBehaviorEnvironmentImpl_Factory(overlaysProvider);
  }

  public static SettingsBehaviorEnvironmentImpl newInstance(Overlays overlays) {
    return new SettingsBehaviorEnvironmentImpl(overlays);
  }
}
