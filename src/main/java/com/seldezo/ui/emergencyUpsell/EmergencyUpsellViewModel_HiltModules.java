package com.seldezo.ui.emergencyUpsell;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmergencyUpsellViewModel_HiltModules {
  private EmergencyUpsellViewModel_HiltModules() {}

  /**
   * Binds EmergencyUpsellViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(EmergencyUpsellViewModel.class)
    public abstract ViewModel binds(EmergencyUpsellViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks EmergencyUpsellViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(EmergencyUpsellViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
