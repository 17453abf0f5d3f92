/*
 * Produces ClientNetworkEnvironment objects for Dagger from twenty-five providers, with the same
 * construction as ClientNetworkEnvironment_Factory. Creating the factory, through the constructor
 * or create, just keeps the providers. get turns them into arguments. Context, logger and dispatch
 * are fetched immediately. Twenty providers become DoubleCheck.lazy wrappers that fetch on first
 * use and then cache. The adhocs and protocol parser providers are passed as they are. newInstance
 * calls the ClientNetworkEnvironment constructor and is usable on its own with prepared arguments.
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

public final class NetworkCoreEnvironmentImpl_Factory implements Factory<ClientNetworkEnvironment> {
  /**
   * Fetched in get as soon as an environment is built, not deferred.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Fetched eagerly as well, so the environment holds a concrete Logger.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * From here through serverProvider, get wraps each provider in DoubleCheck.lazy. The first call
   * on the wrapper fetches from the provider, and later calls return the same cached object.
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
   * The environment receives the PowerManager as a Lazy, so it is only obtained when first needed.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PersistingProfileCache> profileCacheDiskProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

  /**
   * Shares its type with the secondary core provider. Only argument position tells them apart, so
   * reordering would exchange the two cores silently.
   */
  private final Provider<NetworkDialogueCore> networkCorePrimaryProvider;

  private final Provider<NetworkDialogueCore> networkCoreSecondaryProvider;

  private final Provider<Server> serverProvider;

  /**
   * Not wrapped in a Lazy; each lookup through it reaches the underlying binding, with no caching
   * added by this factory.
   */
  private final Provider<Adhocs> adhocsProvider;

  /**
   * Fetched immediately in get, so Dispatch exists before the environment is constructed.
   */
  private final Provider<Dispatch> dispatchProvider;

  /**
   * Left as a Provider, which lets the environment obtain a parser repeatedly without this factory
   * caching one.
   */
  private final Provider<ProtocolParser> protocolParserFactoryProvider;

  /**
   * Wrapped in DoubleCheck.lazy and passed last.
   */
  private final Provider<FirebaseConfig> firebaseConfigProvider;

  /**
   * Only records the providers; none is called, so nothing is constructed when the factory is
   * made.
   */
  public NetworkCoreEnvironmentImpl_Factory(Provider<Context> appContextProvider,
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
    // Every call creates a fresh environment and fresh Lazy wrappers, so caching never spans
    // environments. For instance, a second call gives a new Lazy<Server> that calls serverProvider
    // again on its first use. The argument order must match newInstance exactly.
    return newInstance(appContextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(qosProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(loginServerConnectorProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(supernodesProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(profileCacheDiskProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(contactInvitationNotificationManagerProvider), DoubleCheck.lazy(networkCorePrimaryProvider), DoubleCheck.lazy(networkCoreSecondaryProvider), DoubleCheck.lazy(serverProvider), adhocsProvider, dispatchProvider.get(), protocolParserFactoryProvider, DoubleCheck.lazy(firebaseConfigProvider));
  }

  /**
   * Static counterpart of the constructor with identical parameter order.
   */
  public static NetworkCoreEnvironmentImpl_Factory create(Provider<Context> appContextProvider,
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
    // Passes every provider straight to the constructor in the order it declares.
    return new NetworkCoreEnvironmentImpl_Factory(appContextProvider, loggerProvider, cryptoProvider, qosProvider, pttBusProvider, configProvider, accountsProvider, customizationsProvider, loginServerConnectorProvider, messageEnvironmentProvider, contactManagerProvider, recentsProvider, signInManagerProvider, supernodesProvider, powerManagerProvider, profileCacheDiskProvider, messageManagerProvider, contactInvitationNotificationManagerProvider, networkCorePrimaryProvider, networkCoreSecondaryProvider, serverProvider, adhocsProvider, dispatchProvider, protocolParserFactoryProvider, firebaseConfigProvider);
  }

  /**
   * Accepts already-resolved values and wrappers, so it can be called without going through get.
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
    // Hands all arguments in order to the ClientNetworkEnvironment constructor, whose parameter
    // sequence must match.
    return new ClientNetworkEnvironment(appContext, logger, cryptoProvider, qosProvider, pttBusProvider, configProvider, accountsProvider, customizationsProvider, loginServerConnectorProvider, messageEnvironmentProvider, contactManagerProvider, recentsProvider, signInManagerProvider, supernodesProvider, powerManagerProvider, profileCacheDiskProvider, messageManagerProvider, contactInvitationNotificationManagerProvider, networkCorePrimaryProvider, networkCoreSecondaryProvider, serverProvider, adhocsProvider, dispatch, protocolParserFactoryProvider, firebaseConfigProvider);
  }
}
