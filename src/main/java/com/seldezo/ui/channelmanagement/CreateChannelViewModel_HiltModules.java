package com.seldezo.ui.channelmanagement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateChannelViewModel_HiltModules {
  private CreateChannelViewModel_HiltModules() {}

  /**
   * Binds CreateChannelViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(CreateChannelViewModel.class)
    public abstract ViewModel binds(CreateChannelViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks CreateChannelViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(CreateChannelViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
