/*
 * Registers IntroFragmentViewModel in two maps, each keyed lazily by its class. BindsModule maps
 * the class to the view model itself, typed as ViewModel. KeyModule maps the same class key to the
 * constant true.
 */
package com.seldezo.ui.introflow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IntroFragmentViewModel_HiltModules {
  private IntroFragmentViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(IntroFragmentViewModel.class)
    public abstract ViewModel binds(IntroFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(IntroFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
