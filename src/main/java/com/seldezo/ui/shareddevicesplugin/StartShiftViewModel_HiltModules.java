package com.seldezo.ui.shareddevicesplugin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StartShiftViewModel_HiltModules {
  private StartShiftViewModel_HiltModules() {}

  /**
   * Binds StartShiftViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(StartShiftViewModel.class)
    public abstract ViewModel binds(StartShiftViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks StartShiftViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(StartShiftViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
