/*
 * Builds ContactImages instances for Dagger from a provider of GetActiveAccountUseCase and a
 * provider of Adhocs; create() wraps the two providers in a factory, and get() builds a new
 * instance through newInstance.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.Adhocs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactImages_Factory implements Factory<ContactImages> {
  private final Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider;

  private final Provider<Adhocs> adhocsProvider;

  public ContactImages_Factory(Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<Adhocs> adhocsProvider) {
    this.activeAccountUseCaseProvider = activeAccountUseCaseProvider;
    this.adhocsProvider = adhocsProvider;
  }

  @Override
  public ContactImages get() {
    // Only the account use case is resolved here; the Adhocs provider itself is passed on, so
    // ContactImages decides when, and whether, to obtain an Adhocs value.
    return newInstance(activeAccountUseCaseProvider.get(), adhocsProvider);
  }

  public static ContactImages_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<Adhocs> adhocsProvider) {
    return new ContactImages_Factory(activeAccountUseCaseProvider, adhocsProvider);
  }

  public static ContactImages newInstance(GetActiveAccountUseCase activeAccountUseCase,
      Provider<Adhocs> adhocs) {
    return new ContactImages(activeAccountUseCase, adhocs);
  }
}
