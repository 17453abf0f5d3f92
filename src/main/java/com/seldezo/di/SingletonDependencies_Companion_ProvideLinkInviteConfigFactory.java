package com.seldezo.di;

import com.seldezo.config.LinkInviteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideLinkInviteConfigFactory implements Factory<LinkInviteConfig> {
  @Override
  public LinkInviteConfig get() {
    return provideLinkInviteConfig();
  }

  public static SingletonDependencies_Companion_ProvideLinkInviteConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LinkInviteConfig provideLinkInviteConfig() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideLinkInviteConfig());
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideLinkInviteConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideLinkInviteConfigFactory();

    private InstanceHolder() {}
  }
}
