/*
 * Produces PlugInEnvironmentImpl instances for dependency injection. It holds one provider per
 * dependency from construction until get() resolves them. get() passes one dependency as a fetched
 * value, five as per-call DoubleCheck.lazy wrappers and two as bare providers, then delegates to
 * the static newInstance. newInstance forwards its eight arguments positionally to the
 * PlugInEnvironmentImpl constructor, so either entry point yields the same kind of object.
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

public final class PlugInEnvironmentImpl_Factory implements Factory<PlugInEnvironmentImpl> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<PttButtonManager> pttButtonManagerProvider;

  private final Provider<HttpClient> httpClientFactoryProvider;

  private final Provider<PttBus> pttbusProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Only keeps the providers; no dependency is created while the factory is built.
   */
  public PlugInEnvironmentImpl_Factory(Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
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
    // Calling get() twice gives two environments, each with its own five Lazy wrappers, so a
    // dependency whose binding is not scoped may be created once per environment on first use. The
    // button manager, by contrast, is resolved on every get(). HTTP client and analytics stay as
    // providers that the environment can query repeatedly.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(plugInNotificationManagerProvider), DoubleCheck.lazy(sessionEnvironmentProvider), pttButtonManagerProvider.get(), httpClientFactoryProvider, DoubleCheck.lazy(pttbusProvider), analyticsProvider);
  }

  /**
   * Same as calling the constructor; no instance is cached between calls.
   */
  public static PlugInEnvironmentImpl_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<PlugInNotificationManager> plugInNotificationManagerProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<PttBus> pttbusProvider,
      Provider<AnalyticsController> analyticsProvider) {
    return new PlugInEnvironmentImpl_Factory(networkEnvironmentProvider, pluginRegistryProvider, plugInNotificationManagerProvider, sessionEnvironmentProvider, pttButtonManagerProvider, httpClientFactoryProvider, pttbusProvider, analyticsProvider);
  }

  /**
   * Usable without a factory when the caller already has Lazy handles and a PttButtonManager.
   * Nothing is fetched here, since the arguments go straight to the constructor.
   */
  public static PlugInEnvironmentImpl newInstance(
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<PluginRegistry> pluginRegistry,
      Lazy<PlugInNotificationManager> plugInNotificationManagerProvider,
      Lazy<SessionEnvironment> sessionEnvironmentProvider, PttButtonManager pttButtonManager,
      Provider<HttpClient> httpClientFactory, Lazy<PttBus> pttbusProvider,
      Provider<AnalyticsController> analyticsProvider) {
    return new PlugInEnvironmentImpl(networkEnvironmentProvider, pluginRegistry, plugInNotificationManagerProvider, sessionEnvironmentProvider, pttButtonManager, httpClientFactory, pttbusProvider, analyticsProvider);
  }
}
