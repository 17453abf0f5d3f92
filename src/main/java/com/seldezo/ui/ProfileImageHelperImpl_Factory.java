package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.Adhocs;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ContactImages on each get(), with no caching here. The active-account use case is
 * resolved at that moment, while Adhocs is passed on as an unresolved Provider.
 */
public final class ProfileImageHelperImpl_Factory implements Factory<ContactImages> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<Adhocs> adhocsProvider;

  public ProfileImageHelperImpl_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Adhocs> adhocsProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.adhocsProvider = adhocsProvider;
  }

  @Override
  public ContactImages get() {
    return newInstance(activeAccountProvider.get(), adhocsProvider);
  }

  public static ProfileImageHelperImpl_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Adhocs> adhocsProvider) {
    return new ProfileImageHelperImpl_Factory(activeAccountProvider, adhocsProvider);
  }

  public static ContactImages newInstance(GetActiveAccountUseCase activeAccount,
      Provider<Adhocs> adhocsProvider) {
    return new ContactImages(activeAccount, adhocsProvider);
  }
}
