/*
 * Dagger factory that builds DebugMenuActions from four providers. get() wraps the network
 * environment, PttBus and Server providers in DoubleCheck.lazy, so each of those is fetched only
 * on first use and then reused by that Lazy, while the optional external config setup is fetched
 * right away. Each get() call yields a new DebugMenuActions with its own Lazy wrappers. create()
 * builds the factory, and newInstance() builds the object from values already in hand.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.Server;
import com.seldezo.pttbus.PttBus;
import com.seldezo.flags.ExternalConfigSetup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

public final class DebugMenuActions_Factory implements Factory<DebugMenuActions> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Server> serverProvider;

  public DebugMenuActions_Factory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<PttBus> pttBusProvider, Provider<Server> serverProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.optionalExternalConfigSetupProvider = optionalExternalConfigSetupProvider;
    this.pttBusProvider = pttBusProvider;
    this.serverProvider = serverProvider;
  }

  @Override
  public DebugMenuActions get() {
    // The optional config is resolved here, so a failure from its provider happens while
    // DebugMenuActions is being built. Failures from the three lazy dependencies appear only when
    // DebugMenuActions first uses them.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), optionalExternalConfigSetupProvider.get(), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(serverProvider));
  }

  public static DebugMenuActions_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<PttBus> pttBusProvider, Provider<Server> serverProvider) {
    return new DebugMenuActions_Factory(networkEnvironmentProvider, optionalExternalConfigSetupProvider, pttBusProvider, serverProvider);
  }

  public static DebugMenuActions newInstance(Lazy<NetworkCoreEnvironment> networkEnvironment,
      Optional<ExternalConfigSetup> optionalExternalConfigSetup, Lazy<PttBus> pttBus,
      Lazy<Server> server) {
    return new DebugMenuActions(networkEnvironment, optionalExternalConfigSetup, pttBus, server);
  }
}
