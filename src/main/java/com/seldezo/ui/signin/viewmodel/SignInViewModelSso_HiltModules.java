package com.seldezo.ui.signin.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignInViewModelSso_HiltModules {
  private SignInViewModelSso_HiltModules() {}

  /**
   * Binds SignInViewModelSso into the ViewModel map under its class key, so the default view model factory
   * can create it.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SignInViewModelSso.class)
    public abstract ViewModel binds(SignInViewModelSso vm);
  }

  /**
   * The boolean entry under the same class key marks SignInViewModelSso as injectable; its value is always
   * true.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SignInViewModelSso.class)
    public static boolean provide() {
      return true;
    }
  }
}
