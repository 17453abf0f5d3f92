package com.seldezo.ui.workDomainFlow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InviteRequiredViewModel_HiltModules {
  private InviteRequiredViewModel_HiltModules() {}

  /**
   * Binds InviteRequiredViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(InviteRequiredViewModel.class)
    public abstract ViewModel binds(InviteRequiredViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks InviteRequiredViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(InviteRequiredViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
