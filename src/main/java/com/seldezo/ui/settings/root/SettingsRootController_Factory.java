/*
 * Builds SettingsRootController objects for Dagger. The factory holds five providers, and each
 * get() resolves four of them and passes them, together with the unresolved upsell provider, to
 * newInstance, which calls the constructor. create and the public constructor produce the same
 * factory.
 */
package com.seldezo.ui.settings.root;

import android.content.Context;

import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRootController_Factory implements Factory<SettingsRootController> {
  private final Provider<Context> appContextProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ConsumerUpsellManager> upsellManagerProvider;

  public SettingsRootController_Factory(Provider<Context> appContextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider, Provider<ConsumerUpsellManager> upsellManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.timeProvider = timeProvider;
    this.upsellManagerProvider = upsellManagerProvider;
  }

  @Override
  public SettingsRootController get() {
    // Builds a new controller on every call and caches nothing, so any sharing must come from the
    // scopes of the providers. No ConsumerUpsellManager is created here; the controller receives
    // the provider and decides when to call it.
    return newInstance(appContextProvider.get(), uiManagerProvider.get(), signInManagerProvider.get(), timeProvider.get(), upsellManagerProvider);
  }

  public static SettingsRootController_Factory create(Provider<Context> appContextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider, Provider<ConsumerUpsellManager> upsellManagerProvider) {
    return new SettingsRootController_Factory(appContextProvider, uiManagerProvider, signInManagerProvider, timeProvider, upsellManagerProvider);
  }

  /**
   * Static, so a caller already holding the values can build a controller without any providers.
   */
  public static SettingsRootController newInstance(Context appContext, UiManager uiManager,
      SignInManager signInManager, Time time, Provider<ConsumerUpsellManager> upsellManagerProvider) {
    return new SettingsRootController(appContext, uiManager, signInManager, time, upsellManagerProvider);
  }
}
