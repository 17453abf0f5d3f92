/*
 * Builds ReadUsbUseCaseImpl instances for Dagger from five providers held as fields. Each get call
 * creates a new instance. It resolves the data source, logger, key processor and dispatcher
 * immediately, but hands over the PttButtons provider itself, so the use case looks up that
 * dependency later.
 */
package com.seldezo.core.usb;

import com.seldezo.core.Logger;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadUsbUseCaseImplFactory implements Factory<ReadUsbUseCaseImpl> {
  private final Provider<UsbDataSource> usbDataSourceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  /**
   * Providers are stored as given, so constructing the factory makes no provider calls.
   */
  public ReadUsbUseCaseImplFactory(Provider<UsbDataSource> usbDataSourceProvider,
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
    return newInstance(usbDataSourceProvider.get(), loggerProvider.get(), pttKeyProcessorProvider.get(), dispatcherProvider.get(), pttButtonsProvider);
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static ReadUsbUseCaseImplFactory create(Provider<UsbDataSource> usbDataSourceProvider,
      Provider<Logger> loggerProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PttButtons> pttButtonsProvider) {
    return new ReadUsbUseCaseImplFactory(usbDataSourceProvider, loggerProvider, pttKeyProcessorProvider, dispatcherProvider, pttButtonsProvider);
  }

  /**
   * Constructs the use case directly from already-resolved values, bypassing the providers; get
   * delegates here after calling four of them.
   */
  public static ReadUsbUseCaseImpl newInstance(UsbDataSource usbDataSource, Logger logger,
      PttKeyProcessor pttKeyProcessor, CoroutineDispatcher dispatcher,
      Provider<PttButtons> pttButtonsProvider) {
    return new ReadUsbUseCaseImpl(usbDataSource, logger, pttKeyProcessor, dispatcher, pttButtonsProvider);
  }
}
