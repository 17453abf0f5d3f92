package com.seldezo.ui.introflow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PermissionsPrimingFragmentViewModel_HiltModules {
  private PermissionsPrimingFragmentViewModel_HiltModules() {}

  /**
   * Binds PermissionsPrimingFragmentViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(PermissionsPrimingFragmentViewModel.class)
    public abstract ViewModel binds(PermissionsPrimingFragmentViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks PermissionsPrimingFragmentViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(PermissionsPrimingFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
