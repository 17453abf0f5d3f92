package com.seldezo.ui.workDomainFlow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignupSurveyViewModel_HiltModules {
  private SignupSurveyViewModel_HiltModules() {}

  /**
   * Binds SignupSurveyViewModel into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SignupSurveyViewModel.class)
    public abstract ViewModel binds(SignupSurveyViewModel vm);
  }

  /**
   * The boolean entry under the same class key marks SignupSurveyViewModel as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SignupSurveyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
