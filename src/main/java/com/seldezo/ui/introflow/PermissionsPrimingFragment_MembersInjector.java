package com.seldezo.ui.introflow;

import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.Permissions;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of PermissionsPrimingFragment directly, so they must not be private.
 */
public final class PermissionsPrimingFragment_MembersInjector implements MembersInjector<PermissionsPrimingFragment> {
  private final Provider<Permissions> permissionsProvider;

  private final Provider<PrimingScreenConfig> primingScreenConfigProvider;

  public PermissionsPrimingFragment_MembersInjector(Provider<Permissions> permissionsProvider, Provider<PrimingScreenConfig> primingScreenConfigProvider) {
    this.permissionsProvider = permissionsProvider;
    this.primingScreenConfigProvider = primingScreenConfigProvider;
  }

  public static MembersInjector<PermissionsPrimingFragment> create(Provider<Permissions> permissionsProvider, Provider<PrimingScreenConfig> primingScreenConfigProvider) {
    return new PermissionsPrimingFragment_MembersInjector(permissionsProvider, primingScreenConfigProvider);
  }

  @Override
  public void injectMembers(PermissionsPrimingFragment instance) {
    injectPermissions(instance, permissionsProvider.get());
    injectPrimingScreenConfig(instance, primingScreenConfigProvider.get());
  }

  public static void injectPermissions(PermissionsPrimingFragment instance, Permissions permissions) {
    instance.permissions = permissions;
  }

  public static void injectPrimingScreenConfig(PermissionsPrimingFragment instance, PrimingScreenConfig primingScreenConfig) {
    instance.primingScreenConfig = primingScreenConfig;
  }
}
