package com.seldezo.ui.settings.support;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutActivityViewModel_HiltModules {
  private AboutActivityViewModel_HiltModules() {}

  /**
   * Binds AboutActivityViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AboutActivityViewModel.class)
    public abstract ViewModel binds(AboutActivityViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks AboutActivityViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AboutActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
