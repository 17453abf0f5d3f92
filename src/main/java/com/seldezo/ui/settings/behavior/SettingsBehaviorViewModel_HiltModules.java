package com.seldezo.ui.settings.behavior;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsBehaviorViewModel_HiltModules {
  private SettingsBehaviorViewModel_HiltModules() {}

  /**
   * Binds SettingsBehaviorViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SettingsBehaviorViewModel.class)
    public abstract ViewModel binds(SettingsBehaviorViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks SettingsBehaviorViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SettingsBehaviorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
