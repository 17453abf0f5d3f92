/*
 * Supplies LocationSendHelper objects to Dagger by resolving its LocationManager, Logger and UI
 * Runner providers at each get() and passing the results to the constructor. None is deferred or
 * wrapped, so all three are created or fetched before the helper is built. create() returns a
 * factory and newInstance() builds the helper from values already in hand.
 */
package com.seldezo.platform;

import com.seldezo.core.Logger;
import com.seldezo.location.LocationManager;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendLocationHelperImpl_Factory implements Factory<LocationSendHelper> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Stores the three providers without resolving them.
   */
  public SendLocationHelperImpl_Factory(Provider<LocationManager> locationManagerProvider,
      Provider<Logger> loggerProvider, Provider<Runner> uiRunnerProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.loggerProvider = loggerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
  }

  @Override
  public LocationSendHelper get() {
    // Each call asks all three providers again and builds a new LocationSendHelper.
    return newInstance(locationManagerProvider.get(), loggerProvider.get(), uiRunnerProvider.get());
  }

  public static SendLocationHelperImpl_Factory create(
      Provider<LocationManager> locationManagerProvider, Provider<Logger> loggerProvider,
      Provider<Runner> uiRunnerProvider) {
    return new SendLocationHelperImpl_Factory(locationManagerProvider, loggerProvider, uiRunnerProvider);
  }

  /**
   * Passes its three arguments straight to the constructor without checking them.
   */
  public static LocationSendHelper newInstance(LocationManager locationManager, Logger logger,
      Runner uiRunner) {
    return new LocationSendHelper(locationManager, logger, uiRunner);
  }
}
