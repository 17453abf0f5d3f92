/*
 * Builds MessageEnvironmentImpl from 26 Providers in the same way, and with the same argument
 * order, as MessageEnvironmentImpl_Factory, but with each step of get() written out as a local
 * variable. The constructor and create only store providers. get() resolves config, crypto,
 * sessionEnvironment, accounts, time and pttAnalytics straight away and wraps the remaining twenty
 * in DoubleCheck.lazy, deferring each until MessageEnvironmentImpl first uses it. Every route ends
 * in newInstance, which forwards all values unchanged to the MessageEnvironmentImpl constructor.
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
 * Implements Factory for MessageEnvironmentImpl rather than for a type named like this class.
 * Nothing here caches the result, so get() returns a fresh object on every call.
 */
public final class MessageEnvironment_Factory implements Factory<MessageEnvironmentImpl> {
   /**
    * Fields mirror the constructor parameters one to one, and each is read only inside get().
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
    * accountsProvider and timeProvider sit among fields that get() wraps lazily, yet both are
    * called directly there.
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
    * Read last, because get() calls it inside the return expression after all the locals have been
    * set.
    */
   private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

   /**
    * Stores each provider without calling it, so constructing the factory creates no dependency.
    * The final modifiers only stop the parameters from being reassigned in this body.
    */
   public MessageEnvironment_Factory(final Provider<Config> configProvider, final Provider<Crypto> cryptoProvider, final Provider<SessionEnvironment> sessionEnvironmentProvider, final Provider<MessageManager> messageManagerProvider, final Provider<UiManager> uiManagerProvider, final Provider<PttBus> pttBusProvider, final Provider<NetworkCoreEnvironment> networkEnvironmentProvider, final Provider<PluginRegistry> pluginRegistryProvider, final Provider<Permissions> permissionsProvider, final Provider<AppClosedAnalytics> appClosedAnalyticsProvider, final Provider<Accounts> accountsProvider, final Provider<Time> timeProvider, final Provider<ContactSelector> contactSelectorProvider, final Provider<PowerManager> powerManagerProvider, final Provider<Recents> recentsProvider, final Provider<SignInManager> signInManagerProvider, final Provider<OnlineStateTracker> onlineStateManagerProvider, final Provider<CallAlertFilter> callAlertFilterProvider, final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, final Provider<PttButtons> pttButtonsProvider, final Provider<Alerter> alerterProvider, final Provider<AnalyticsController> analyticsProvider, final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider, final Provider<Emergency> emergencyProvider, final Provider<ContactManager> contactManagerProvider, final Provider<PttErrorAnalytics> pttAnalyticsProvider) {
      // Assignments copy references only. A null provider is kept and surfaces in get(), with
      // NullPointerException on the first call for the six providers that get() calls directly.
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
    * Locals are assigned top to bottom, so the direct calls run in the order config, crypto,
    * sessionEnvironment, accounts, time and finally pttAnalytics. If any of them throws, later
    * lines do not run and no instance is created.
    */
   @Override
   public MessageEnvironmentImpl get() {
      // First direct resolution; whatever the config provider returns is passed unchanged to the
      // constructor.
      Config config = this.configProvider.get();
      Crypto crypto = this.cryptoProvider.get();
      SessionEnvironment sessionEnvironment = this.sessionEnvironmentProvider.get();
      // DoubleCheck.lazy wraps the provider without calling it. The first get() on the returned
      // Lazy fetches the MessageManager, and later calls return that same object, guarded against
      // concurrent first use.
      Lazy<MessageManager> messageManager = DoubleCheck.lazy(this.messageManagerProvider);
      Lazy<UiManager> uiManager = DoubleCheck.lazy(this.uiManagerProvider);
      Lazy<PttBus> pttBus = DoubleCheck.lazy(this.pttBusProvider);
      Lazy<NetworkCoreEnvironment> networkEnvironment = DoubleCheck.lazy(this.networkEnvironmentProvider);
      Lazy<PluginRegistry> pluginRegistry = DoubleCheck.lazy(this.pluginRegistryProvider);
      Lazy<Permissions> permissions = DoubleCheck.lazy(this.permissionsProvider);
      Lazy<AppClosedAnalytics> appClosedAnalytics = DoubleCheck.lazy(this.appClosedAnalyticsProvider);
      // Resolved immediately even though it sits between lazy wraps. The accounts and time
      // providers therefore run only after the three earlier direct calls and seven wraps have
      // completed.
      Accounts accounts = this.accountsProvider.get();
      Time time = this.timeProvider.get();
      // The thirteen dependencies from here to contactManager are all deferred, like the seven
      // wrapped above. Each Lazy is created anew per get() call, so its cached value belongs only
      // to the MessageEnvironmentImpl built in this call.
      Lazy<ContactSelector> contactSelector = DoubleCheck.lazy(this.contactSelectorProvider);
      Lazy<PowerManager> powerManager = DoubleCheck.lazy(this.powerManagerProvider);
      Lazy<Recents> recents = DoubleCheck.lazy(this.recentsProvider);
      Lazy<SignInManager> signInManager = DoubleCheck.lazy(this.signInManagerProvider);
      Lazy<OnlineStateTracker> onlineStateManager = DoubleCheck.lazy(this.onlineStateManagerProvider);
      Lazy<CallAlertFilter> callAlertFilter = DoubleCheck.lazy(this.callAlertFilterProvider);
      Lazy<ForegroundActivityTracker> foregroundActivityTracker = DoubleCheck.lazy(this.foregroundActivityTrackerProvider);
      Lazy<PttButtons> pttButtons = DoubleCheck.lazy(this.pttButtonsProvider);
      Lazy<Alerter> alerter = DoubleCheck.lazy(this.alerterProvider);
      Lazy<AnalyticsController> analytics = DoubleCheck.lazy(this.analyticsProvider);
      Lazy<ChannelAutoDisconnect> channelAutoDisconnect = DoubleCheck.lazy(this.channelAutoDisconnectProvider);
      Lazy<Emergency> emergency = DoubleCheck.lazy(this.emergencyProvider);
      Lazy<ContactManager> contactManager = DoubleCheck.lazy(this.contactManagerProvider);
      // Example: two get() calls run each of the six eager providers twice and produce 40 Lazy
      // wrappers, 20 per instance. A wrapped provider such as emergencyProvider runs only if and
      // when an instance first asks its Lazy for the value.
      return newInstance(config, crypto, sessionEnvironment, messageManager, uiManager, pttBus, networkEnvironment, pluginRegistry, permissions, appClosedAnalytics, accounts, time, contactSelector, powerManager, recents, signInManager, onlineStateManager, callAlertFilter, foregroundActivityTracker, pttButtons, alerter, analytics, channelAutoDisconnect, emergency, contactManager, this.pttAnalyticsProvider.get());
   }

   /**
    * Static counterpart of the constructor with identical parameter order; it stores the providers
    * and resolves nothing.
    */
   public static MessageEnvironment_Factory create(final Provider<Config> configProvider, final Provider<Crypto> cryptoProvider, final Provider<SessionEnvironment> sessionEnvironmentProvider, final Provider<MessageManager> messageManagerProvider, final Provider<UiManager> uiManagerProvider, final Provider<PttBus> pttBusProvider, final Provider<NetworkCoreEnvironment> networkEnvironmentProvider, final Provider<PluginRegistry> pluginRegistryProvider, final Provider<Permissions> permissionsProvider, final Provider<AppClosedAnalytics> appClosedAnalyticsProvider, final Provider<Accounts> accountsProvider, final Provider<Time> timeProvider, final Provider<ContactSelector> contactSelectorProvider, final Provider<PowerManager> powerManagerProvider, final Provider<Recents> recentsProvider, final Provider<SignInManager> signInManagerProvider, final Provider<OnlineStateTracker> onlineStateManagerProvider, final Provider<CallAlertFilter> callAlertFilterProvider, final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, final Provider<PttButtons> pttButtonsProvider, final Provider<Alerter> alerterProvider, final Provider<AnalyticsController> analyticsProvider, final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider, final Provider<Emergency> emergencyProvider, final Provider<ContactManager> contactManagerProvider, final Provider<PttErrorAnalytics> pttAnalyticsProvider) {
      return new MessageEnvironment_Factory(configProvider, cryptoProvider, sessionEnvironmentProvider, messageManagerProvider, uiManagerProvider, pttBusProvider, networkEnvironmentProvider, pluginRegistryProvider, permissionsProvider, appClosedAnalyticsProvider, accountsProvider, timeProvider, contactSelectorProvider, powerManagerProvider, recentsProvider, signInManagerProvider, onlineStateManagerProvider, callAlertFilterProvider, foregroundActivityTrackerProvider, pttButtonsProvider, alerterProvider, analyticsProvider, channelAutoDisconnectProvider, emergencyProvider, contactManagerProvider, pttAnalyticsProvider);
   }

   /**
    * Bypasses providers for callers that already hold the six plain objects and the twenty Lazy
    * handles. Lazy handles passed here are used as given, so a caller may supply ones whose values
    * are already cached.
    */
   public static MessageEnvironmentImpl newInstance(final Config config, final Crypto crypto, final SessionEnvironment sessionEnvironment, final Lazy<MessageManager> messageManagerProvider, final Lazy<UiManager> uiManagerProvider, final Lazy<PttBus> pttBusProvider, final Lazy<NetworkCoreEnvironment> networkEnvironmentProvider, final Lazy<PluginRegistry> pluginRegistryProvider, final Lazy<Permissions> permissionsProvider, final Lazy<AppClosedAnalytics> appClosedAnalyticsProvider, final Accounts accounts, final Time time, final Lazy<ContactSelector> contactSelectorProvider, final Lazy<PowerManager> powerManagerProvider, final Lazy<Recents> recentsProvider, final Lazy<SignInManager> signInManagerProvider, final Lazy<OnlineStateTracker> onlineStateManagerProvider, final Lazy<CallAlertFilter> callAlertFilterProvider, final Lazy<ForegroundActivityTracker> foregroundActivityTrackerProvider, final Lazy<PttButtons> pttButtonsProvider, final Lazy<Alerter> alerterProvider, final Lazy<AnalyticsController> analyticsProvider, final Lazy<ChannelAutoDisconnect> channelAutoDisconnectProvider, final Lazy<Emergency> emergencyProvider, final Lazy<ContactManager> contactManagerProvider, final PttErrorAnalytics pttAnalytics) {
      // Values go to the constructor positionally in parameter order, matching
      // MessageEnvironmentImpl_Factory.newInstance. Adding or reordering a dependency therefore
      // means editing this call, the parameter list, get(), create and the fields together.
      return new MessageEnvironmentImpl(config, crypto, sessionEnvironment, messageManagerProvider, uiManagerProvider, pttBusProvider, networkEnvironmentProvider, pluginRegistryProvider, permissionsProvider, appClosedAnalyticsProvider, accounts, time, contactSelectorProvider, powerManagerProvider, recentsProvider, signInManagerProvider, onlineStateManagerProvider, callAlertFilterProvider, foregroundActivityTrackerProvider, pttButtonsProvider, alerterProvider, analyticsProvider, channelAutoDisconnectProvider, emergencyProvider, contactManagerProvider, pttAnalytics);
   }
}
