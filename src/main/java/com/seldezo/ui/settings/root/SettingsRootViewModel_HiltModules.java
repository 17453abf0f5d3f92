package com.seldezo.ui.settings.root;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsRootViewModel_HiltModules {
  private SettingsRootViewModel_HiltModules() {}

  /**
   * Binds SettingsRootViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SettingsRootViewModel.class)
    public abstract ViewModel binds(SettingsRootViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks SettingsRootViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SettingsRootViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
