/*
 * Dagger factory that builds AppInitActionQueue instances from providers for a UiManager, a
 * SeldezoStarter and a Diagnostics. get() turns these providers into constructor arguments and
 * passes them to newInstance, which only calls the constructor; create() builds the factory itself
 * from the same three providers.
 */
package com.seldezo.ui;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitActionQueue_Factory implements Factory<AppInitActionQueue> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SeldezoStarter> appInitProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public AppInitActionQueue_Factory(Provider<UiManager> uiManagerProvider,
      Provider<SeldezoStarter> appInitProvider, Provider<Diagnostics> diagnosticsProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.appInitProvider = appInitProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Each call builds a new queue; DoubleCheck.lazy makes each wrapper ask its provider at most
   * once and then return the cached value.
   */
  @Override
  public AppInitActionQueue get() {
    // UiManager and SeldezoStarter are wrapped in Lazy and created on their first get(). Diagnostics
    // is resolved now, when the queue is built.
    return newInstance(DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(appInitProvider), diagnosticsProvider.get());
  }

  public static AppInitActionQueue_Factory create(Provider<UiManager> uiManagerProvider,
      Provider<SeldezoStarter> appInitProvider, Provider<Diagnostics> diagnosticsProvider) {
    return new AppInitActionQueue_Factory(uiManagerProvider, appInitProvider, diagnosticsProvider);
  }

  /**
   * Takes Lazy wrappers and a ready Diagnostics, so a caller can build a queue without going
   * through providers.
   */
  public static AppInitActionQueue newInstance(Lazy<UiManager> uiManagerProvider,
      Lazy<SeldezoStarter> appInit, Diagnostics diagnostics) {
    return new AppInitActionQueue(uiManagerProvider, appInit, diagnostics);
  }
}
