/*
 * Dagger factory that supplies a fresh ReadUsbUseCaseImpl on every get, with the same constructor
 * arguments and provider handling as ReadUsbUseCaseImplFactory. Four providers are called at get
 * time, while the PttButtons provider is forwarded unresolved, which defers that lookup to the use
 * case.
 */
package com.seldezo.core.usb;

import com.seldezo.core.Logger;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadUsbUseCaseImpl_Factory implements Factory<ReadUsbUseCaseImpl> {
  private final Provider<UsbDataSource> usbDataSourceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Passed through as a Provider rather than a value, so no PttButtons instance is obtained when
   * the use case is built.
   */
  private final Provider<PttButtons> pttButtonsProvider;

  public ReadUsbUseCaseImpl_Factory(Provider<UsbDataSource> usbDataSourceProvider,
      Provider<Logger> loggerProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PttButtons> pttButtonsProvider) {
    this.usbDataSourceProvider = usbDataSourceProvider;
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.pttButtonsProvider = pttButtonsProvider;
  }

  @Override
  public ReadUsbUseCaseImpl get() {
    // Nothing is cached: each call invokes the four providers again and returns a new object.
    return newInstance(usbDataSourceProvider.get(), loggerProvider.get(), pttKeyProcessorProvider.get(), dispatcherProvider.get(), pttButtonsProvider);
  }

  /**
   * Only wraps the providers; no provider is called until get.
   */
  public static ReadUsbUseCaseImpl_Factory create(
      Provider<UsbDataSource> usbDataSourceProvider, Provider<Logger> loggerProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PttButtons> pttButtonsProvider) {
    return new ReadUsbUseCaseImpl_Factory(usbDataSourceProvider, loggerProvider, pttKeyProcessorProvider, dispatcherProvider, pttButtonsProvider);
  }

  /**
   * Lets code that already holds the resolved values build the use case without providers.
   */
  public static ReadUsbUseCaseImpl newInstance(UsbDataSource usbDataSource, Logger logger,
      PttKeyProcessor pttKeyProcessor, CoroutineDispatcher dispatcher,
      Provider<PttButtons> pttButtonsProvider) {
    return new ReadUsbUseCaseImpl(usbDataSource, logger, pttKeyProcessor, dispatcher, pttButtonsProvider);
  }
}
