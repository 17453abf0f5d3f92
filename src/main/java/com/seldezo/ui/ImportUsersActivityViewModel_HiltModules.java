package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImportUsersActivityViewModel_HiltModules {
  private ImportUsersActivityViewModel_HiltModules() {}

  /**
   * Binds ImportUsersActivityViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ImportUsersActivityViewModel.class)
    public abstract ViewModel binds(ImportUsersActivityViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks ImportUsersActivityViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ImportUsersActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
