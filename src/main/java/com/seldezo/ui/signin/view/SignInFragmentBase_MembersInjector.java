package com.seldezo.ui.signin.view;

import com.seldezo.ui.signin.SignInView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SignInFragmentBase directly, so they must not be private.
 */
public final class SignInFragmentBase_MembersInjector implements MembersInjector<SignInFragmentBase> {
  private final Provider<SignInView> navigatorProvider;

  public SignInFragmentBase_MembersInjector(Provider<SignInView> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SignInFragmentBase> create(Provider<SignInView> navigatorProvider) {
    return new SignInFragmentBase_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SignInFragmentBase instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(SignInFragmentBase instance, SignInView navigator) {
    instance.navigator = navigator;
  }
}
