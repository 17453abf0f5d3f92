/*
 * Fills the two injected fields of a UserCategorizationFragment. create() stores a LanguageManager
 * provider and a SignInManager provider. injectMembers() fetches one value from each, locale
 * first, and assigns both through the static setters.
 */
package com.seldezo.ui.introflow;

import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCategorizationFragment_MembersInjector implements MembersInjector<UserCategorizationFragment> {
  private final Provider<LanguageManager> localeProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public UserCategorizationFragment_MembersInjector(Provider<LanguageManager> localeProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.localeProvider = localeProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  public static MembersInjector<UserCategorizationFragment> create(
      Provider<LanguageManager> localeProvider, Provider<SignInManager> signInManagerProvider) {
    return new UserCategorizationFragment_MembersInjector(localeProvider, signInManagerProvider);
  }

  @Override
  public void injectMembers(UserCategorizationFragment instance) {
    // Both values are fetched at injection time, so a failing provider surfaces here. A second
    // call overwrites the fields with whatever the providers return then.
    injectLocale(instance, localeProvider.get());
    injectSignInManager(instance, signInManagerProvider.get());
  }

  /**
   * Assigns directly, so the fragment's locale field must be visible within this package.
   */
  public static void injectLocale(UserCategorizationFragment instance, LanguageManager locale) {
    instance.locale = locale;
  }

  public static void injectSignInManager(UserCategorizationFragment instance,
      SignInManager signInManager) {
    instance.signInManager = signInManager;
  }
}
