package com.seldezo.ui.linkinvitecoworkers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LinkInviteCoworkersViewModel_HiltModules {
  private LinkInviteCoworkersViewModel_HiltModules() {}

  /**
   * Binds LinkInviteCoworkersViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(LinkInviteCoworkersViewModel.class)
    public abstract ViewModel binds(LinkInviteCoworkersViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks LinkInviteCoworkersViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(LinkInviteCoworkersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
