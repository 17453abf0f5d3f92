/*
 * Builds MessageEnvironmentImpl instances for Dagger from 26 Providers captured at construction.
 * The constructor and create only store the providers, and nothing is resolved until get() runs.
 * get() then calls six providers directly: config, crypto, sessionEnvironment, accounts, time and
 * pttAnalytics. It wraps the other twenty in DoubleCheck.lazy, so those dependencies are obtained
 * only when MessageEnvironmentImpl first asks for them. Every path ends in newInstance, which
 * hands all 26 values to the MessageEnvironmentImpl constructor in a fixed positional order.
 */
package com.seldezo.client.core.messages;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.config.Config;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.OnlineStateTracker;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class holds no instance cache, and newInstance always calls new, so two get() calls yield
 * two distinct MessageEnvironmentImpl objects.
 */
public final class MessageEnvironmentImpl_Factory implements Factory<MessageEnvironmentImpl> {
  /**
   * Fields follow the constructor's parameter order, and each Provider is kept as given. They are
   * only queried inside get(), where six are called directly and the rest become Lazy wrappers.
   */
  private final Provider<Config> configProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  /**
   * Called directly in get() even though it sits among providers that are otherwise wrapped
   * lazily.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<OnlineStateTracker> onlineStateManagerProvider;

  private final Provider<CallAlertFilter> callAlertFilterProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * Resolved as the last argument of get(), after every other provider has been called or wrapped.
   */
  private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

  /**
   * Stores the 26 providers without calling any of them, so building the factory cannot trigger
   * creation of a dependency.
   */
  public MessageEnvironmentImpl_Factory(Provider<Config> configProvider,
      Provider<Crypto> cryptoProvider, Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider, Provider<Accounts> accountsProvider,
      Provider<Time> timeProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStateTracker> onlineStateManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Alerter> alerterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<Emergency> emergencyProvider, Provider<ContactManager> contactManagerProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider) {
    // These are plain reference copies. A null provider is kept as null here and only shows up in
    // get(), where the six directly called providers would throw NullPointerException on the first
    // call.
    this.configProvider = configProvider;
    this.cryptoProvider = cryptoProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.permissionsProvider = permissionsProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.accountsProvider = accountsProvider;
    this.timeProvider = timeProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.recentsProvider = recentsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStateManagerProvider = onlineStateManagerProvider;
    this.callAlertFilterProvider = callAlertFilterProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.alerterProvider = alerterProvider;
    this.analyticsProvider = analyticsProvider;
    this.channelAutoDisconnectProvider = channelAutoDisconnectProvider;
    this.emergencyProvider = emergencyProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.pttAnalyticsProvider = pttAnalyticsProvider;
  }

  /**
   * Java evaluates arguments left to right, so config, crypto and sessionEnvironment are fetched
   * first, then accounts and time, and pttAnalytics last. If one of these throws, the providers
   * after it are not called and no instance is built. DoubleCheck.lazy does not call its provider,
   * so the twenty wrapped dependencies cost nothing at this point; each Lazy fetches once on its
   * first get() and returns that cached value afterwards.
   */
  @Override
  public MessageEnvironmentImpl get() {
    // Example: calling get() twice invokes each of the six eager providers twice and creates 40
    // Lazy wrappers, 20 per instance. Because the wrappers are new on each call, the two
    // MessageEnvironmentImpl objects never share a cached Lazy value, and a wrapped provider runs
    // only when each instance first uses it.
    return newInstance(configProvider.get(), cryptoProvider.get(), sessionEnvironmentProvider.get(), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(permissionsProvider), DoubleCheck.lazy(appClosedAnalyticsProvider), accountsProvider.get(), timeProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(onlineStateManagerProvider), DoubleCheck.lazy(callAlertFilterProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(alerterProvider), DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(channelAutoDisconnectProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(contactManagerProvider), pttAnalyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical parameter order. It only stores the
   * providers, so calling it while wiring a graph resolves nothing.
   */
  public static MessageEnvironmentImpl_Factory create(Provider<Config> configProvider,
      Provider<Crypto> cryptoProvider, Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider, Provider<Accounts> accountsProvider,
      Provider<Time> timeProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStateTracker> onlineStateManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Alerter> alerterProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<Emergency> emergencyProvider, Provider<ContactManager> contactManagerProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider) {
    return new MessageEnvironmentImpl_Factory(configProvider, cryptoProvider, sessionEnvironmentProvider, messageManagerProvider, uiManagerProvider, pttBusProvider, networkEnvironmentProvider, pluginRegistryProvider, permissionsProvider, appClosedAnalyticsProvider, accountsProvider, timeProvider, contactSelectorProvider, powerManagerProvider, recentsProvider, signInManagerProvider, onlineStateManagerProvider, callAlertFilterProvider, foregroundActivityTrackerProvider, pttButtonsProvider, alerterProvider, analyticsProvider, channelAutoDisconnectProvider, emergencyProvider, contactManagerProvider, pttAnalyticsProvider);
  }

  /**
   * Lets a caller that already holds resolved objects and Lazy handles build the object directly,
   * bypassing providers. The six plain parameters must already be resolved, while the Lazy ones
   * may stay unresolved until MessageEnvironmentImpl calls them.
   */
  public static MessageEnvironmentImpl newInstance(Config config, Crypto crypto,
      SessionEnvironment sessionEnvironment, Lazy<MessageManager> messageManagerProvider,
      Lazy<UiManager> uiManagerProvider, Lazy<PttBus> pttBusProvider,
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<PluginRegistry> pluginRegistryProvider, Lazy<Permissions> permissionsProvider,
      Lazy<AppClosedAnalytics> appClosedAnalyticsProvider, Accounts accounts, Time time,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<PowerManager> powerManagerProvider,
      Lazy<Recents> recentsProvider, Lazy<SignInManager> signInManagerProvider,
      Lazy<OnlineStateTracker> onlineStateManagerProvider,
      Lazy<CallAlertFilter> callAlertFilterProvider,
      Lazy<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Lazy<PttButtons> pttButtonsProvider, Lazy<Alerter> alerterProvider,
      Lazy<AnalyticsController> analyticsProvider,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Lazy<Emergency> emergencyProvider, Lazy<ContactManager> contactManagerProvider,
      PttErrorAnalytics pttAnalytics) {
    // Arguments pass through unchanged and in parameter order. Adding or reordering a dependency
    // therefore means changing this call, the parameter list, get(), create and the fields
    // together.
    return new MessageEnvironmentImpl(config, crypto, sessionEnvironment, messageManagerProvider, uiManagerProvider, pttBusProvider, networkEnvironmentProvider, pluginRegistryProvider, permissionsProvider, appClosedAnalyticsProvider, accounts, time, contactSelectorProvider, powerManagerProvider, recentsProvider, signInManagerProvider, onlineStateManagerProvider, callAlertFilterProvider, foregroundActivityTrackerProvider, pttButtonsProvider, alerterProvider, analyticsProvider, channelAutoDisconnectProvider, emergencyProvider, contactManagerProvider, pttAnalytics);
  }
}
