/*
 * Builds PlugInEnvironmentImpl objects for dependency injection from eight providers. The
 * constructor or create() only stores the providers. Each get() then chooses per dependency how to
 * hand it over and calls newInstance, which passes the values to the PlugInEnvironmentImpl
 * constructor in the same order. Callers that already hold the Lazy handles and a button manager
 * can call newInstance directly and skip the providers.
 */
package com.seldezo.platform.plugins;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.PttButtonManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlugInEnvironmentImplFactory implements Factory<PlugInEnvironmentImpl> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<PttButtonManager> pttButtonManagerProvider;

  private final Provider<HttpClient> httpClientFactoryProvider;

  private final Provider<PttBus> pttbusProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Stores the providers without asking any of them for a value, so a missing or failing
   * dependency cannot show up until get() runs.
   */
  public PlugInEnvironmentImplFactory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<PttBus> pttbusProvider,
      Provider<AnalyticsController> analyticsProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.plugInNotificationManagerProvider = plugInNotificationManagerProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.pttButtonManagerProvider = pttButtonManagerProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.pttbusProvider = pttbusProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PlugInEnvironmentImpl get() {
    // Five dependencies (network environment, plugin registry, notification manager, session
    // environment, bus) are wrapped in DoubleCheck.lazy, so each is fetched on first use and then
    // cached for this one environment. The button manager is fetched now, so a failure in its
    // provider is thrown from get() itself. The HTTP client and analytics providers pass through
    // unwrapped, so the environment may ask them again on each use.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(plugInNotificationManagerProvider), DoubleCheck.lazy(sessionEnvironmentProvider), pttButtonManagerProvider.get(), httpClientFactoryProvider, DoubleCheck.lazy(pttbusProvider), analyticsProvider);
  }

  /**
   * Static equivalent of the constructor that keeps no state and returns a new factory on every
   * call.
   */
  public static PlugInEnvironmentImplFactory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<PttBus> pttbusProvider,
      Provider<AnalyticsController> analyticsProvider) {
    return new PlugInEnvironmentImplFactory(networkEnvironmentProvider, pluginRegistryProvider, plugInNotificationManagerProvider, sessionEnvironmentProvider, pttButtonManagerProvider, httpClientFactoryProvider, pttbusProvider, analyticsProvider);
  }

  public static PlugInEnvironmentImpl newInstance(
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<PluginRegistry> pluginRegistry,
      Lazy<PlugInNotificationManager> plugInNotificationManagerProvider,
      Lazy<SessionEnvironment> sessionEnvironmentProvider, PttButtonManager pttButtonManager,
      Provider<HttpClient> httpClientFactory, Lazy<PttBus> pttbusProvider,
      Provider<AnalyticsController> analyticsProvider) {
    // Adds no wrapping or caching of its own: the Lazy and Provider objects the caller supplies
    // reach the environment unchanged, in the constructor's parameter order.
    return new PlugInEnvironmentImpl(networkEnvironmentProvider, pluginRegistry, plugInNotificationManagerProvider, sessionEnvironmentProvider, pttButtonManager, httpClientFactory, pttbusProvider, analyticsProvider);
  }
}
