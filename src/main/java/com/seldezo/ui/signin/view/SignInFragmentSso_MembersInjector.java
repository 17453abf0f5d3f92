package com.seldezo.ui.signin.view;

import com.seldezo.core.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SignInFragmentSso directly, so they must not be private.
 */
public final class SignInFragmentSso_MembersInjector implements MembersInjector<SignInFragmentSso> {
  private final Provider<Logger> loggerProvider;

  public SignInFragmentSso_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SignInFragmentSso> create(Provider<Logger> loggerProvider) {
    return new SignInFragmentSso_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(SignInFragmentSso instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(SignInFragmentSso instance, Logger logger) {
    instance.logger = logger;
  }
}
