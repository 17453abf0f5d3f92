package com.seldezo.core.twofa;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TwoFactorViewModel_HiltModules {
  private TwoFactorViewModel_HiltModules() {}

  /**
   * Binds TwoFactorViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(TwoFactorViewModel.class)
    public abstract ViewModel binds(TwoFactorViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks TwoFactorViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TwoFactorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
