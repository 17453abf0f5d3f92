/*
 * Builds SignInManagerImpl instances for Dagger from a provider of InactivityTimer. create wraps
 * the provider, and get calls newInstance.
 */
package com.seldezo.client.core;

import com.seldezo.ui.InactivityTimer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInManagerImpl_Factory implements Factory<SignInManagerImpl> {
  private final Provider<InactivityTimer> inactivityTimerProvider;

  public SignInManagerImpl_Factory(Provider<InactivityTimer> inactivityTimerProvider) {
    this.inactivityTimerProvider = inactivityTimerProvider;
  }

  @Override
  public SignInManagerImpl get() {
    // The provider itself is passed on, not a resolved timer, so SignInManagerImpl decides when
    // the timer is obtained.
    return newInstance(inactivityTimerProvider);
  }

  public static SignInManagerImpl_Factory create(Provider<InactivityTimer> inactivityTimerProvider) {
    return new SignInManagerImpl_Factory(inactivityTimerProvider);
  }

  public static SignInManagerImpl newInstance(Provider<InactivityTimer> inactivityTimerProvider) {
    return new SignInManagerImpl(inactivityTimerProvider);
  }
}
