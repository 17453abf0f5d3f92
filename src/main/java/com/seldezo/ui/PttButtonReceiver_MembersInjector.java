/*
 * Performs field injection for PttButtonReceiver, holding one Provider per injected field and
 * filling all four fields when injectMembers runs. The logger and the delayed-action helper are
 * resolved at injection time. The key-processor provider is stored as it is, so the receiver
 * resolves a processor on each use. The plugin registry is wrapped by DoubleCheck.lazy, so it is
 * first obtained on its first get() and then reused by that receiver instance.
 */
package com.seldezo.ui;

import com.seldezo.core.Logger;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PttButtonReceiver_MembersInjector implements MembersInjector<PttButtonReceiver> {
  private final Provider<Logger> _loggerProvider;

  private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  private final Provider<PluginRegistry> _pluginRegistryProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  public PttButtonReceiver_MembersInjector(Provider<Logger> _loggerProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<PluginRegistry> _pluginRegistryProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider) {
    this._loggerProvider = _loggerProvider;
    this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    this._pluginRegistryProvider = _pluginRegistryProvider;
    this._appInitDelayedActionProvider = _appInitDelayedActionProvider;
  }

  public static MembersInjector<PttButtonReceiver> create(Provider<Logger> _loggerProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<PluginRegistry> _pluginRegistryProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider) {
    return new PttButtonReceiver_MembersInjector(_loggerProvider, _pttKeyProcessorProvider, _pluginRegistryProvider, _appInitDelayedActionProvider);
  }

  @Override
  public void injectMembers(PttButtonReceiver instance) {
    inject_logger(instance, _loggerProvider.get());
    inject_pttKeyProcessorProvider(instance, _pttKeyProcessorProvider);
    // A new lazy wrapper is made per injected instance, so caching lasts only as long as that
    // receiver.
    inject_pluginRegistryProvider(instance, DoubleCheck.lazy(_pluginRegistryProvider));
    inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so a single dependency can be injected on its
   * own.
   */
  public static void inject_logger(PttButtonReceiver instance, Logger _logger) {
    instance._logger = _logger;
  }

  public static void inject_pttKeyProcessorProvider(PttButtonReceiver instance,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider) {
    instance._pttKeyProcessorProvider = _pttKeyProcessorProvider;
  }

  public static void inject_pluginRegistryProvider(PttButtonReceiver instance,
      Lazy<PluginRegistry> pluginRegistryProvider) {
    instance._pluginRegistryProvider = pluginRegistryProvider;
  }

  public static void inject_appInitDelayedAction(PttButtonReceiver instance,
      AppInitDelayedAction _appInitDelayedAction) {
    instance._appInitDelayedAction = _appInitDelayedAction;
  }
}
