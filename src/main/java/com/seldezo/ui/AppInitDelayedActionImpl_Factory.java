/*
 * Builds AppInitActionQueue objects for Dagger, and each get call returns a new queue. Diagnostics
 * is resolved at once, while the UI manager and SeldezoStarter are handed over as DoubleCheck
 * lazies, so neither is created until the queue first asks for it.
 */
package com.seldezo.ui;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitDelayedActionImpl_Factory implements Factory<AppInitActionQueue> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SeldezoStarter> appInitProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public AppInitDelayedActionImpl_Factory(Provider<UiManager> uiManagerProvider,
      Provider<SeldezoStarter> appInitProvider, Provider<Diagnostics> diagnosticsProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.appInitProvider = appInitProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  public static AppInitDelayedActionImpl_Factory create(Provider<UiManager> uiManagerProvider,
      Provider<SeldezoStarter> appInitProvider, Provider<Diagnostics> diagnosticsProvider) {
    return new AppInitDelayedActionImpl_Factory(uiManagerProvider, appInitProvider, diagnosticsProvider);
  }

  /**
   * Direct constructor call with the dependencies already in their final form, with Lazy for the
   * two deferred ones.
   */
  public static AppInitActionQueue newInstance(Lazy<UiManager> uiManagerLazy,
      Lazy<SeldezoStarter> appInitLazy, Diagnostics diagnostics) {
    return new AppInitActionQueue(uiManagerLazy, appInitLazy, diagnostics);
  }

  /**
   * Only diagnosticsProvider.get runs here; the two lazies wrap their providers without calling
   * them.
   */
  @Override
  public AppInitActionQueue get() {
    return newInstance(DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(appInitProvider), diagnosticsProvider.get());
  }
}
