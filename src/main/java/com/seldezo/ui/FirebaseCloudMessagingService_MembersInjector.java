/*
 * Dagger-generated injector for FirebaseCloudMessagingService. injectMembers gets the logger at
 * once and wraps the push-processor, UI-manager and PttBus providers in DoubleCheck.lazy. Those
 * three are therefore resolved only on the service's first get() and cached afterwards.
 */
package com.seldezo.ui;

import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FirebaseCloudMessagingService_MembersInjector implements MembersInjector<FirebaseCloudMessagingService> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public FirebaseCloudMessagingService_MembersInjector(Provider<Logger> loggerProvider,
      Provider<PushNotificationProcessor> pushNotificationProcessorProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider) {
    this.loggerProvider = loggerProvider;
    this.pushNotificationProcessorProvider = pushNotificationProcessorProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
  }

  public static MembersInjector<FirebaseCloudMessagingService> create(
      Provider<Logger> loggerProvider,
      Provider<PushNotificationProcessor> pushNotificationProcessorProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider) {
    // Forwards the four providers in constructor order.
    return new FirebaseCloudMessagingService_MembersInjector(loggerProvider, pushNotificationProcessorProvider, uiManagerProvider, pttBusProvider);
  }

  @Override
  public void injectMembers(FirebaseCloudMessagingService instance) {
    // The logger is resolved here, so its provider runs when the service is injected.
    injectLogger(instance, loggerProvider.get());
    // A new Lazy is made for each injected service, so each service instance resolves and caches
    // separately.
    injectPushNotificationProcessorProvider(instance, DoubleCheck.lazy(pushNotificationProcessorProvider));
    injectUiManagerProvider(instance, DoubleCheck.lazy(uiManagerProvider));
    injectPttBusProvider(instance, DoubleCheck.lazy(pttBusProvider));
  }

  /**
   * These public static setters assign the fields directly, so the service's fields must be
   * visible within this package.
   */
  public static void injectLogger(FirebaseCloudMessagingService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectPushNotificationProcessorProvider(
      FirebaseCloudMessagingService instance,
      Lazy<PushNotificationProcessor> pushNotificationProcessorProvider) {
    instance.pushNotificationProcessorProvider = pushNotificationProcessorProvider;
  }

  public static void injectUiManagerProvider(FirebaseCloudMessagingService instance,
      Lazy<UiManager> uiManagerProvider) {
    instance.uiManagerProvider = uiManagerProvider;
  }

  public static void injectPttBusProvider(FirebaseCloudMessagingService instance,
      Lazy<PttBus> pttBusProvider) {
    instance.pttBusProvider = pttBusProvider;
  }
}
