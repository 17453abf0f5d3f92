package com.seldezo.ui.iap.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IapManageViewModel_HiltModules {
  private IapManageViewModel_HiltModules() {}

  /**
   * Binds IapManageViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(IapManageViewModel.class)
    public abstract ViewModel binds(IapManageViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks IapManageViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(IapManageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
