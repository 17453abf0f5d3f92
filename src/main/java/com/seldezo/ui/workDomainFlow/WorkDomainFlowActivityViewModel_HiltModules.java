package com.seldezo.ui.workDomainFlow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkDomainFlowActivityViewModel_HiltModules {
  private WorkDomainFlowActivityViewModel_HiltModules() {}

  /**
   * Binds WorkDomainFlowActivityViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(WorkDomainFlowActivityViewModel.class)
    public abstract ViewModel binds(WorkDomainFlowActivityViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks WorkDomainFlowActivityViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(WorkDomainFlowActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
