package com.seldezo.ui.channelmanagement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddUsersExistingChannelViewModel_HiltModules {
  private AddUsersExistingChannelViewModel_HiltModules() {}

  /**
   * Binds AddUsersExistingChannelViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AddUsersExistingChannelViewModel.class)
    public abstract ViewModel binds(AddUsersExistingChannelViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks AddUsersExistingChannelViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AddUsersExistingChannelViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
