/*
 * Dagger factory producing RecentsImpl with the same five dependencies and the same wiring as
 * RecentsImpl_Factory. get pulls config, the contact list provider and account settings straight
 * from their providers each time. Storage and crypto are passed as DoubleCheck.lazy wrappers, so
 * the created instance obtains them only on first use, after which they are memoized. create
 * stores the providers, and newInstance calls the RecentsImpl constructor.
 */
package com.seldezo.client.recents;

import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Recents_Factory implements Factory<RecentsImpl> {
  private final Provider<Config> configProvider;

  private final Provider<ContactListProvider> contactListProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Crypto> cryptoProvider;

  public Recents_Factory(Provider<Config> configProvider, Provider<ContactListProvider> contactListProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider, Provider<PersistingStorage> storageProvider,
      Provider<Crypto> cryptoProvider) {
    this.configProvider = configProvider;
    this.contactListProvider = contactListProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.storageProvider = storageProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public RecentsImpl get() {
    // A fresh RecentsImpl and fresh Lazy wrappers come back on every call, so two calls do not
    // share storage or crypto memoization.
    return newInstance(configProvider.get(), contactListProvider.get(), accountSettingsProvider.get(),
        DoubleCheck.lazy(storageProvider), DoubleCheck.lazy(cryptoProvider));
  }

  public static Recents_Factory create(Provider<Config> configProvider, Provider<ContactListProvider> contactListProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider, Provider<PersistingStorage> storageProvider,
      Provider<Crypto> cryptoProvider) {
    return new Recents_Factory(configProvider, contactListProvider, accountSettingsProvider, storageProvider, cryptoProvider);
  }

  /**
   * Takes already resolved values; the Lazy arguments are handed over as given, without further
   * wrapping.
   */
  public static RecentsImpl newInstance(Config config, ContactListProvider contactListProvider,
      AccountSettingsProvider accountSettingsProvider, Lazy<PersistingStorage> storage, Lazy<Crypto> crypto) {
    return new RecentsImpl(config, contactListProvider, accountSettingsProvider, storage, crypto);
  }
}
