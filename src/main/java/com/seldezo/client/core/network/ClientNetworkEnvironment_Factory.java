/*
 * Builds ClientNetworkEnvironment instances for Dagger from twenty-five injected providers. The
 * constructor and create only store the providers and resolve nothing. The work happens in get. It
 * resolves the application context, logger and dispatch at once. It wraps twenty others in
 * DoubleCheck.lazy, so each is fetched on first use and then cached. It hands the adhocs and
 * protocol parser providers through unwrapped. newInstance performs the construction and can also
 * be called directly with ready-made arguments.
 */
package com.seldezo.client.core.network;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.Server;
import com.seldezo.network.Supernodes;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientNetworkEnvironment_Factory implements Factory<ClientNetworkEnvironment> {
  /**
   * Resolved eagerly in get, so a context is required at the moment the environment is built.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Also resolved eagerly in get, so the environment receives a Logger instance rather than a
   * deferred handle.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * This and the following providers up to serverProvider are wrapped in DoubleCheck.lazy by get.
   * Each wrapper calls its provider at most once and then returns the cached value.
   */
  private final Provider<Crypto> cryptoProvider;

  private final Provider<QualityOfService> qosProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Supernodes> supernodesProvider;

  /**
   * Reaches the environment as a Lazy, so the PowerManager is not obtained until the environment
   * first asks for it.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PersistingProfileCache> profileCacheDiskProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

  /**
   * This field and the next have the same type and differ only by position. Swapping them in any
   * argument list here would swap the two cores without a compile error.
   */
  private final Provider<NetworkDialogueCore> networkCorePrimaryProvider;

  private final Provider<NetworkDialogueCore> networkCoreSecondaryProvider;

  private final Provider<Server> serverProvider;

  /**
   * Passed through as a Provider, not a Lazy, so this factory adds no caching. Every get the
   * environment makes goes back to the binding.
   */
  private final Provider<Adhocs> adhocsProvider;

  /**
   * The only provider besides context and logger that get resolves immediately. Dispatch is
   * therefore built before the environment is.
   */
  private final Provider<Dispatch> dispatchProvider;

  /**
   * Kept as a Provider, so the environment can ask for a parser more than once; no single value is
   * cached by this factory.
   */
  private final Provider<ProtocolParser> protocolParserFactoryProvider;

  /**
   * Wrapped lazily like the other configuration dependencies and passed as the final argument.
   */
  private final Provider<FirebaseConfig> firebaseConfigProvider;

  /**
   * Only stores the providers; no provider is called here, so creating the factory constructs none
   * of the dependencies.
   */
  public ClientNetworkEnvironment_Factory(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<QualityOfService> qosProvider, Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Supernodes> supernodesProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<PersistingProfileCache> profileCacheDiskProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<NetworkDialogueCore> networkCorePrimaryProvider,
      Provider<NetworkDialogueCore> networkCoreSecondaryProvider, Provider<Server> serverProvider,
      Provider<Adhocs> adhocsProvider, Provider<Dispatch> dispatchProvider,
      Provider<ProtocolParser> protocolParserFactoryProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.qosProvider = qosProvider;
    this.pttBusProvider = pttBusProvider;
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.loginServerConnectorProvider = loginServerConnectorProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.recentsProvider = recentsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.supernodesProvider = supernodesProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.profileCacheDiskProvider = profileCacheDiskProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.networkCorePrimaryProvider = networkCorePrimaryProvider;
    this.networkCoreSecondaryProvider = networkCoreSecondaryProvider;
    this.serverProvider = serverProvider;
    this.adhocsProvider = adhocsProvider;
    this.dispatchProvider = dispatchProvider;
    this.protocolParserFactoryProvider = protocolParserFactoryProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  @Override
  public ClientNetworkEnvironment get() {
    // Each call builds a new environment with new Lazy wrappers, so caching is per environment.
    // For example, two calls give two environments, each with its own Lazy<Crypto> that calls
    // cryptoProvider on its own first use. Arguments must stay in the exact order of newInstance's
    // parameters.
    return newInstance(appContextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(qosProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(loginServerConnectorProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(supernodesProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(profileCacheDiskProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactInvitationNotificationManagerProvider), DoubleCheck.lazy(networkCorePrimaryProvider), DoubleCheck.lazy(networkCoreSecondaryProvider), DoubleCheck.lazy(serverProvider), adhocsProvider, dispatchProvider.get(), protocolParserFactoryProvider, DoubleCheck.lazy(firebaseConfigProvider));
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static ClientNetworkEnvironment_Factory create(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<QualityOfService> qosProvider, Provider<PttBus> pttBusProvider,
      Provider<Config> configProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Recents> recentsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Supernodes> supernodesProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<PersistingProfileCache> profileCacheDiskProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<NetworkDialogueCore> networkCorePrimaryProvider,
      Provider<NetworkDialogueCore> networkCoreSecondaryProvider, Provider<Server> serverProvider,
      Provider<Adhocs> adhocsProvider, Provider<Dispatch> dispatchProvider,
      Provider<ProtocolParser> protocolParserFactoryProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    // Forwards the providers unchanged, in the same order as the constructor's parameters.
    return new ClientNetworkEnvironment_Factory(appContextProvider, loggerProvider, cryptoProvider, qosProvider, pttBusProvider, configProvider, accountsProvider, customizationsProvider, loginServerConnectorProvider, messageEnvironmentProvider, contactManagerProvider, recentsProvider, signInManagerProvider, supernodesProvider, powerManagerProvider, profileCacheDiskProvider, messageManagerProvider, contactInvitationNotificationManagerProvider, networkCorePrimaryProvider, networkCoreSecondaryProvider, serverProvider, adhocsProvider, dispatchProvider, protocolParserFactoryProvider, firebaseConfigProvider);
  }

  /**
   * Takes values already resolved or wrapped, so a caller outside Dagger can supply its own Lazy
   * or Provider implementations.
   */
  public static ClientNetworkEnvironment newInstance(Context appContext, Logger logger,
      Lazy<Crypto> cryptoProvider, Lazy<QualityOfService> qosProvider,
      Lazy<PttBus> pttBusProvider, Lazy<Config> configProvider, Lazy<Accounts> accountsProvider,
      Lazy<Customizations> customizationsProvider,
      Lazy<LoginServerConnector> loginServerConnectorProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      Lazy<ContactManager> contactManagerProvider, Lazy<Recents> recentsProvider,
      Lazy<SignInManager> signInManagerProvider, Lazy<Supernodes> supernodesProvider,
      Lazy<PowerManager> powerManagerProvider,
      Lazy<PersistingProfileCache> profileCacheDiskProvider,
      Lazy<MessageManager> messageManagerProvider,
      Lazy<NotificationQueue> contactInvitationNotificationManagerProvider,
      Lazy<NetworkDialogueCore> networkCorePrimaryProvider,
      Lazy<NetworkDialogueCore> networkCoreSecondaryProvider, Lazy<Server> serverProvider,
      Provider<Adhocs> adhocsProvider, Dispatch dispatch,
      Provider<ProtocolParser> protocolParserFactoryProvider,
      Lazy<FirebaseConfig> firebaseConfigProvider) {
    // Forwards every argument in order to the ClientNetworkEnvironment constructor, which must
    // declare the same parameter sequence.
    return new ClientNetworkEnvironment(appContext, logger, cryptoProvider, qosProvider, pttBusProvider, configProvider, accountsProvider, customizationsProvider, loginServerConnectorProvider, messageEnvironmentProvider, contactManagerProvider, recentsProvider, signInManagerProvider, supernodesProvider, powerManagerProvider, profileCacheDiskProvider, messageManagerProvider, contactInvitationNotificationManagerProvider, networkCorePrimaryProvider, networkCoreSecondaryProvider, serverProvider, adhocsProvider, dispatch, protocolParserFactoryProvider, firebaseConfigProvider);
  }
}
