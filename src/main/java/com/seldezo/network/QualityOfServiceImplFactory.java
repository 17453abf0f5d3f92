/*
 * Dagger factory for QualityOfServiceImpl that hands the constructor Lazy wrappers for the bus and
 * diagnostics, so neither is resolved while the service is built. get() makes a new service on
 * each call; create() and newInstance() are the static entry points.
 */
package com.seldezo.network;

import com.seldezo.core.Diagnostics;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualityOfServiceImplFactory implements Factory<QualityOfServiceImpl> {
    private final Provider<PttBus> pttBusProvider;

    private final Provider<Diagnostics> diagnosticsProvider;

  public QualityOfServiceImplFactory(Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.pttBusProvider = pttBusProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

    @Override
  public QualityOfServiceImpl get() {
    // Each Lazy fetches its dependency on first use and keeps it for that service.
    return newInstance(DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static QualityOfServiceImplFactory create(Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new QualityOfServiceImplFactory(pttBusProvider, diagnosticsProvider);
  }

  public static QualityOfServiceImpl newInstance(Lazy<PttBus> pttBus,
      Lazy<Diagnostics> diagnostics) {
    return new QualityOfServiceImpl(pttBus, diagnostics);
  }
}
