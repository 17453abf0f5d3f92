/*
 * Supplies AccountManager objects to Dagger from ten providers. Each get() resolves the time,
 * config and crypto providers at once. It hands the other seven to AccountManager as
 * DoubleCheck.lazy wrappers, so those are fetched only when the manager first asks for them.
 * create() builds the factory from providers, while newInstance() constructs the manager straight
 * from values and Lazy handles a caller already holds.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.core.Customizations;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AccountManager; the factory itself keeps nothing but the providers.
 */
public final class AccountsImpl_Factory implements Factory<AccountManager> {
  private final Provider<Recents> recentsProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Config> configProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  private final Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  private final Provider<ContactListProvider> contactListProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public AccountsImpl_Factory(Provider<Recents> recentsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Time> timeProvider,
      Provider<Config> configProvider, Provider<Crypto> cryptoProvider,
      Provider<Customizations> customizationsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ContactListProvider> contactListProvider) {
    this.recentsProvider = recentsProvider;
    this.storageProvider = storageProvider;
    this.timeProvider = timeProvider;
    this.configProvider = configProvider;
    this.cryptoProvider = cryptoProvider;
    this.customizationsProvider = customizationsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.crosslinkPictureCacheManagerProvider = crosslinkPictureCacheManagerProvider;
    this.upsellTagManagerProvider = upsellTagManagerProvider;
    this.contactListProvider = contactListProvider;
  }

  @Override
  public AccountManager get() {
    // Arguments are positional and must follow AccountManager's constructor order. Each
    // DoubleCheck.lazy wrapper caches its value after its first get(), but new wrappers are made
    // on every call, so two managers share a value only if the underlying provider returns the
    // same one.
    return new AccountManager(
        DoubleCheck.lazy(recentsProvider),
        DoubleCheck.lazy(storageProvider),
        timeProvider.get(),
        configProvider.get(),
        cryptoProvider.get(),
        DoubleCheck.lazy(customizationsProvider),
        DoubleCheck.lazy(accountSettingsProvider),
        DoubleCheck.lazy(crosslinkPictureCacheManagerProvider),
        DoubleCheck.lazy(upsellTagManagerProvider),
        DoubleCheck.lazy(contactListProvider));
  }

  /**
   * Static entry point taking the same ten providers in the same order as the constructor.
   */
  public static AccountsImpl_Factory create(Provider<Recents> recentsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Time> timeProvider,
      Provider<Config> configProvider, Provider<Crypto> cryptoProvider,
      Provider<Customizations> customizationsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ContactListProvider> contactListProvider) {
    return new AccountsImpl_Factory(
        recentsProvider,
        storageProvider,
        timeProvider,
        configProvider,
        cryptoProvider,
        customizationsProvider,
        accountSettingsProvider,
        crosslinkPictureCacheManagerProvider,
        upsellTagManagerProvider,
        contactListProvider);
  }

  /**
   * Builds the manager directly from resolved values and Lazy handles, bypassing providers, so the
   * caller decides which dependencies stay deferred.
   */
  public static AccountManager newInstance(Lazy<Recents> recents,
      Lazy<PersistingStorage> storage, Time time, Config config, Crypto crypto,
      Lazy<Customizations> customizations,
      Lazy<AccountSettingsProvider> accountSettings,
      Lazy<CrosslinkPictureCacheManager> crosslinkPictureCache,
      Lazy<UpsellTagManager> upsellTagManager,
      Lazy<ContactListProvider> contactListProvider) {
    return new AccountManager(recents, storage, time, config, crypto, customizations, accountSettings, crosslinkPictureCache, upsellTagManager, contactListProvider);
  }
}
