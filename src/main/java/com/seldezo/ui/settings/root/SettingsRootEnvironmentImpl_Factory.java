/*
 * Produces SettingsRootController objects by the same steps as SettingsRootController_Factory.
 * Five providers are stored, and get() resolves the context, UI manager, sign-in manager and time.
 * It then passes them, with the unresolved upsell provider, to the SettingsRootController
 * constructor.
 */
package com.seldezo.ui.settings.root;

import android.content.Context;

import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRootEnvironmentImpl_Factory implements Factory<SettingsRootController> {
  private final Provider<Context> appContextProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ConsumerUpsellManager> upsellManagerProvider;

  public SettingsRootEnvironmentImpl_Factory(Provider<Context> appContextProvider,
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
    // Each call builds a new controller and calls get() on four providers. Those four follow their
    // own scopes, so two controllers may or may not share them.
    return newInstance(appContextProvider.get(), uiManagerProvider.get(), signInManagerProvider.get(), timeProvider.get(), upsellManagerProvider);
  }

  /**
   * Equivalent to calling the public constructor. All five parameters have distinct Provider
   * types, so passing them in the wrong order fails to compile.
   */
  public static SettingsRootEnvironmentImpl_Factory create(Provider<Context> appContextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Time> timeProvider, Provider<ConsumerUpsellManager> upsellManagerProvider) {
    return new SettingsRootEnvironmentImpl_Factory(appContextProvider, uiManagerProvider, signInManagerProvider, timeProvider, upsellManagerProvider);
  }

  /**
   * Takes the upsell dependency as a Provider and the other four as plain values, matching the
   * constructor's parameters.
   */
  public static SettingsRootController newInstance(Context appContext, UiManager uiManager,
      SignInManager signInManager, Time time, Provider<ConsumerUpsellManager> upsellManagerProvider) {
    return new SettingsRootController(appContext, uiManager, signInManager, time, upsellManagerProvider);
  }
}
