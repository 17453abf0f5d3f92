/*
 * A Dagger factory that builds a ContactList from a Logger and a ContactManager. get asks both
 * providers on every call and hands the values to
 * SingletonDependencies.Companion.provideContactList. The static provideContactList can also be
 * called directly with instances that are already built. Each create call makes a new factory that
 * keeps the providers it was given.
 */
package com.seldezo.di;

import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingletonDependencies_Companion_ProvideContactListFactory implements Factory<ContactList> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ContactManager> contactListManagerProvider;

  public SingletonDependencies_Companion_ProvideContactListFactory(
      Provider<Logger> loggerProvider, Provider<ContactManager> contactListManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.contactListManagerProvider = contactListManagerProvider;
  }

  @Override
  public ContactList get() {
    // The logger is requested before the contact manager, in parameter order.
    return provideContactList(loggerProvider.get(), contactListManagerProvider.get());
  }

  public static SingletonDependencies_Companion_ProvideContactListFactory create(
      Provider<Logger> loggerProvider, Provider<ContactManager> contactListManagerProvider) {
    return new SingletonDependencies_Companion_ProvideContactListFactory(loggerProvider, contactListManagerProvider);
  }

  public static ContactList provideContactList(Logger logger, ContactManager contactListManager) {
    // A null from the companion method throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideContactList(logger, contactListManager));
  }
}
