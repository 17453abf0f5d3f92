/*
 * Dagger factory that builds RecentsImpl from five providers. Config, the contact list provider
 * and account settings are resolved eagerly on every get call. Storage and crypto are wrapped with
 * DoubleCheck.lazy, so they are fetched only when the new instance first asks for them and are
 * then reused by that Lazy. create wires the factory from providers, and newInstance is the plain
 * constructor path that get also uses.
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

public final class RecentsImpl_Factory implements Factory<RecentsImpl> {
  private final Provider<Config> configProvider;

  private final Provider<ContactListProvider> contactListProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Crypto> cryptoProvider;

  public RecentsImpl_Factory(Provider<Config> configProvider,
      Provider<ContactListProvider> contactListProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Crypto> cryptoProvider) {
    this.configProvider = configProvider;
    this.contactListProvider = contactListProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.storageProvider = storageProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public RecentsImpl get() {
    // Each call yields a new RecentsImpl with its own Lazy wrappers; nothing here caches the
    // result between calls.
    return newInstance(configProvider.get(), contactListProvider.get(),
        accountSettingsProvider.get(), DoubleCheck.lazy(storageProvider),
        DoubleCheck.lazy(cryptoProvider));
  }

  public static RecentsImpl_Factory create(Provider<Config> configProvider,
      Provider<ContactListProvider> contactListProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Crypto> cryptoProvider) {
    return new RecentsImpl_Factory(configProvider, contactListProvider, accountSettingsProvider, storageProvider, cryptoProvider);
  }

  /**
   * Callers that already hold the dependencies can use this directly, supplying their own Lazy
   * instances.
   */
  public static RecentsImpl newInstance(Config config, ContactListProvider contactListProvider,
      AccountSettingsProvider accountSettingsProvider, Lazy<PersistingStorage> storageProvider,
      Lazy<Crypto> cryptoProvider) {
    return new RecentsImpl(config, contactListProvider, accountSettingsProvider, storageProvider, cryptoProvider);
  }
}
