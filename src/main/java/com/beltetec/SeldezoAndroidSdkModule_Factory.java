/*
 * Builds SeldezoAndroidSdkModule instances for Dagger from a React application context provider
 * and a Seldezo provider. create wraps the two providers in a factory whose get reads both and
 * hands them to newInstance, the single place where the module constructor is called.
 */
package com.beltetec;

import com.facebook.react.bridge.ReactApplicationContext;
import com.seldezo.sdk.Seldezo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeldezoAndroidSdkModule_Factory implements Factory<SeldezoAndroidSdkModule> {
  private final Provider<ReactApplicationContext> reactContextProvider;

  private final Provider<Seldezo> seldezoProvider;

  public SeldezoAndroidSdkModule_Factory(Provider<ReactApplicationContext> reactContextProvider,
      Provider<Seldezo> seldezoProvider) {
    this.reactContextProvider = reactContextProvider;
    this.seldezoProvider = seldezoProvider;
  }

  @Override
  public SeldezoAndroidSdkModule get() {
    // Every get() builds a new module, taking the context and Seldezo from the providers at that
    // moment.
    return newInstance(reactContextProvider.get(), seldezoProvider.get());
  }

  public static SeldezoAndroidSdkModule_Factory create(
      Provider<ReactApplicationContext> reactContextProvider, Provider<Seldezo> seldezoProvider) {
    return new SeldezoAndroidSdkModule_Factory(reactContextProvider, seldezoProvider);
  }

  /**
   * Takes no providers and does no checks, so values already in hand, even null, go to the
   * constructor unchanged.
   */
  public static SeldezoAndroidSdkModule newInstance(ReactApplicationContext reactContext,
      Seldezo seldezo) {
    return new SeldezoAndroidSdkModule(reactContext, seldezo);
  }
}
