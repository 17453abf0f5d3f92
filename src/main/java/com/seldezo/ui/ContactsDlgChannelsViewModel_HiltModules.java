package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactsDlgChannelsViewModel_HiltModules {
  private ContactsDlgChannelsViewModel_HiltModules() {}

  /**
   * Binds ContactsDlgChannelsViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ContactsDlgChannelsViewModel.class)
    public abstract ViewModel binds(ContactsDlgChannelsViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks ContactsDlgChannelsViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ContactsDlgChannelsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
