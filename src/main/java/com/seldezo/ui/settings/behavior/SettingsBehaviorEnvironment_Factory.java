/*
 * Produces SettingsBehaviorEnvironmentImpl in the same steps as
 * SettingsBehaviorEnvironmentImpl_Factory. get() pulls Overlays from the stored provider and
 * passes it to newInstance, and create wraps a provider in a new factory.
 */
package com.seldezo.ui.settings.behavior;

import com.seldezo.overlay.Overlays;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsBehaviorEnvironment_Factory implements Factory<SettingsBehaviorEnvironmentImpl> {
  private final Provider<Overlays> overlaysProvider;

  public SettingsBehaviorEnvironment_Factory(Provider<Overlays> overlaysProvider) {
    this.overlaysProvider = overlaysProvider;
  }

  @Override
  public SettingsBehaviorEnvironmentImpl get() {
    // Each call resolves Overlays anew and returns a fresh SettingsBehaviorEnvironmentImpl, so two
    // get() calls never share an instance.
    return newInstance(overlaysProvider.get());
  }

  public static SettingsBehaviorEnvironment_Factory create(Provider<Overlays> overlaysProvider) {
    return new SettingsBehaviorEnvironment_Factory(overlaysProvider);
  }

  public static SettingsBehaviorEnvironmentImpl newInstance(Overlays overlays) {
    return new SettingsBehaviorEnvironmentImpl(overlays);
  }
}
