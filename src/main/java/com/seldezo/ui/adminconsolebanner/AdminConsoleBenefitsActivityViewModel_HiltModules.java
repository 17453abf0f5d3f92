package com.seldezo.ui.adminconsolebanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminConsoleBenefitsActivityViewModel_HiltModules {
  private AdminConsoleBenefitsActivityViewModel_HiltModules() {}

  /**
   * Binds AdminConsoleBenefitsActivityViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AdminConsoleBenefitsActivityViewModel.class)
    public abstract ViewModel binds(AdminConsoleBenefitsActivityViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks AdminConsoleBenefitsActivityViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AdminConsoleBenefitsActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
