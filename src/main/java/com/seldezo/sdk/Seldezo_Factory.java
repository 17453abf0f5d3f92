/*
 * Builds Seldezo objects for Dagger from thirty providers, one for each constructor parameter.
 * create or the constructor only stores the providers. get() later resolves most of them and
 * passes the results, in constructor order, to newInstance, which calls the Seldezo constructor.
 * Some arguments reach Seldezo as the Provider itself, and one as a Lazy, so Seldezo receives
 * three shapes of dependency: resolved values, providers and a Lazy. Every Provider in this file
 * is the javax.inject interface, because its single-type import shadows the same-package content
 * provider class named Provider.
 */
package com.seldezo.sdk;

import elmevia.ContactMapper;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsStarter;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryList;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.location.SendLocationHelper;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.ui.SeldezoStarter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new Seldezo on each get(). It holds one provider per Seldezo
 * constructor parameter.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Seldezo_Factory implements Factory<Seldezo> {
  // Every field is final and assigned once in the constructor; get() only reads them, so one
  // factory can build many Seldezo objects.
  private final Provider<Context> contextProvider;

  private final Provider<SeldezoStarter> starterProvider;

  private final Provider<AnalyticsStarter> analyticsStarterProvider;

  // This is forwarded to Seldezo unresolved; the factory never calls get() on it.
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  // This provider is passed on as it is, so any instances Seldezo later obtains through it follow
  // this provider's own scoping.
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<SendLocationHelper> sendLocationHelperFactoryProvider;

  // This is the only dependency wrapped in DoubleCheck.lazy. A new wrapper is made in each get(),
  // so two Seldezo objects share a MessageEnvironment only if this provider returns a shared one.
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<ContactManager> contactManagerProvider;

  // Unlike the history providers below it, this is resolved in get() and handed over as a Recents
  // value.
  private final Provider<Recents> recentsListProvider;

  private final Provider<HistoryList> historyListProvider;

  private final Provider<HistoryPlayer> historyPlayerProvider;

  private final Provider<SeldezoForegroundService> foregroundServiceProvider;

  private final Provider<PushNotificationProcessor> pushNotificationsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DispatchApiConnection> dispatchApiProvider;

  private final Provider<Adhocs> adhocsProvider;

  // This supplies a ContactMapper, which get() resolves at once and passes as the last constructor
  // argument.
  private final Provider<ContactMapper> seldezoHelperProvider;

  public Seldezo_Factory(Provider<Context> contextProvider,
      Provider<SeldezoStarter> starterProvider,
      Provider<AnalyticsStarter> analyticsStarterProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Emergency> emergencyProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<ContactManager> contactManagerProvider,
      Provider<Recents> recentsListProvider, Provider<HistoryList> historyListProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<SeldezoForegroundService> foregroundServiceProvider,
      Provider<PushNotificationProcessor> pushNotificationsProvider,
      Provider<Permissions> permissionsProvider,
      Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> dispatchApiProvider,
      Provider<Adhocs> adhocsProvider, Provider<ContactMapper> seldezoHelperProvider) {
    // The constructor only stores the providers and calls none of them, so building the factory
    // creates no dependencies; resolution waits until get().
    this.contextProvider = contextProvider;
    this.starterProvider = starterProvider;
    this.analyticsStarterProvider = analyticsStarterProvider;
    this.analyticsProvider = analyticsProvider;
    this.pttBusProvider = pttBusProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.emergencyProvider = emergencyProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.sendLocationHelperFactoryProvider = sendLocationHelperFactoryProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.recentsListProvider = recentsListProvider;
    this.historyListProvider = historyListProvider;
    this.historyPlayerProvider = historyPlayerProvider;
    this.foregroundServiceProvider = foregroundServiceProvider;
    this.pushNotificationsProvider = pushNotificationsProvider;
    this.permissionsProvider = permissionsProvider;
    this.notificationStatusEnvironmentProvider = notificationStatusEnvironmentProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.dispatchApiProvider = dispatchApiProvider;
    this.adhocsProvider = adhocsProvider;
    this.seldezoHelperProvider = seldezoHelperProvider;
  }

  // Arguments are evaluated left to right in Java, so the resolved providers are called in
  // parameter order. If one throws, the later providers are never called and no Seldezo is built.
  @Override
  public Seldezo get() {
    // Most dependencies are resolved now. analytics, messageManager, sendLocationHelperFactory,
    // historyList, historyPlayer, foregroundService, pushNotifications and adhocs are passed as
    // providers, so Seldezo decides when and how often to fetch them. DoubleCheck.lazy resolves
    // messageEnvironment on the first Lazy.get() and caches it for this Seldezo instance. Each call
    // yields a new Seldezo; any sharing comes from the providers themselves.
    return newInstance(contextProvider.get(), starterProvider.get(), analyticsStarterProvider.get(), analyticsProvider, pttBusProvider.get(), configProvider.get(), loggerProvider.get(), activeAccountProvider.get(), accountsProvider.get(), customizationsProvider.get(), contactSelectorProvider.get(), messageManagerProvider, emergencyProvider.get(), signInManagerProvider.get(), sendLocationHelperFactoryProvider, DoubleCheck.lazy(messageEnvironmentProvider), messageNotificationManagerProvider.get(), diagnosticsProvider.get(), contactManagerProvider.get(), recentsListProvider.get(), historyListProvider, historyPlayerProvider, foregroundServiceProvider, pushNotificationsProvider, permissionsProvider.get(), notificationStatusEnvironmentProvider.get(), uiManagerProvider.get(), dispatchApiProvider.get(), adhocsProvider, seldezoHelperProvider.get());
  }

  // This returns a new factory on every call and checks nothing itself, so a null provider shows
  // up only once get() reaches it, or once Seldezo uses one of the providers it forwards.
  public static Seldezo_Factory create(Provider<Context> contextProvider,
      Provider<SeldezoStarter> starterProvider,
      Provider<AnalyticsStarter> analyticsStarterProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Emergency> emergencyProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<ContactManager> contactManagerProvider,
      Provider<Recents> recentsListProvider, Provider<HistoryList> historyListProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<SeldezoForegroundService> foregroundServiceProvider,
      Provider<PushNotificationProcessor> pushNotificationsProvider,
      Provider<Permissions> permissionsProvider,
      Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> dispatchApiProvider,
      Provider<Adhocs> adhocsProvider, Provider<ContactMapper> seldezoHelperProvider) {
    // The arguments are passed in exactly the order of the constructor's parameters.
    return new Seldezo_Factory(contextProvider, starterProvider, analyticsStarterProvider, analyticsProvider, pttBusProvider, configProvider, loggerProvider, activeAccountProvider, accountsProvider, customizationsProvider, contactSelectorProvider, messageManagerProvider, emergencyProvider, signInManagerProvider, sendLocationHelperFactoryProvider, messageEnvironmentProvider, messageNotificationManagerProvider, diagnosticsProvider, contactManagerProvider, recentsListProvider, historyListProvider, historyPlayerProvider, foregroundServiceProvider, pushNotificationsProvider, permissionsProvider, notificationStatusEnvironmentProvider, uiManagerProvider, dispatchApiProvider, adhocsProvider, seldezoHelperProvider);
  }

  // Builds a Seldezo from values that are already resolved, bypassing the providers. The argument
  // order must mirror the Seldezo constructor, because all arguments are positional.
  public static Seldezo newInstance(Context context, SeldezoStarter starter,
      AnalyticsStarter analyticsStarter, Provider<AnalyticsController> analytics, PttBus pttBus,
      Config config, Logger logger, GetActiveAccountUseCase activeAccount, Accounts accounts,
      Customizations customizations, ContactSelector contactSelector,
      Provider<MessageManager> messageManagerProvider, Emergency emergency,
      SignInManager signInManager,
      Provider<SendLocationHelper> sendLocationHelperFactoryProvider,
      Lazy<MessageEnvironment> messageEnvironment,
      MessageNotificationManager messageNotificationManager, Diagnostics diagnostics,
      ContactManager contactManager, Recents recents, Provider<HistoryList> historyListProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<SeldezoForegroundService> foregroundServiceProvider,
      Provider<PushNotificationProcessor> pushNotificationsProvider, Permissions permissions,
      NotificationStatusEnvironment notificationStatusEnvironment, UiManager uiManager,
      DispatchApiConnection dispatchApi, Provider<Adhocs> adhocsProvider,
      ContactMapper seldezoHelper) {
    // Deferred dependencies stay wrapped so Seldezo can fetch them later.
    return new Seldezo(context, starter, analyticsStarter, analytics, pttBus, config, logger, activeAccount, accounts, customizations, contactSelector, messageManagerProvider, emergency, signInManager, sendLocationHelperFactoryProvider, messageEnvironment, messageNotificationManager, diagnostics, contactManager, recents, historyListProvider, historyPlayerProvider, foregroundServiceProvider, pushNotificationsProvider, permissions, notificationStatusEnvironment, uiManager, dispatchApi, adhocsProvider, seldezoHelper);
  }
}
