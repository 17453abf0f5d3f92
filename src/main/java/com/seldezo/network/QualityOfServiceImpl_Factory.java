/*
 * Builds QualityOfServiceImpl for Dagger in the same way as QualityOfServiceImplFactory. create()
 * stores the bus and diagnostics providers, and each get() wraps them in Lazy instances and
 * returns a new service.
 */
package com.seldezo.network;

import com.seldezo.core.Diagnostics;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualityOfServiceImpl_Factory implements Factory<QualityOfServiceImpl> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public QualityOfServiceImpl_Factory(Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.pttBusProvider = pttBusProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  public static QualityOfServiceImpl_Factory create(Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new QualityOfServiceImpl_Factory(pttBusProvider, diagnosticsProvider);
  }

  public static QualityOfServiceImpl newInstance(Lazy<PttBus> pttBus, Lazy<Diagnostics> diagnostics) {
    return new QualityOfServiceImpl(pttBus, diagnostics);
  }

  @Override
  public QualityOfServiceImpl get() {
    // The bus and diagnostics are first fetched when the service publishes or logs a quality
    // change.
    return newInstance(DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(diagnosticsProvider));
  }
}
