package com.seldezo.ui.profileupdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileUpdateViewModel_HiltModules {
  private ProfileUpdateViewModel_HiltModules() {}

  /**
   * Binds ProfileUpdateViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ProfileUpdateViewModel.class)
    public abstract ViewModel binds(ProfileUpdateViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks ProfileUpdateViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ProfileUpdateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
