/*
 * Builds ContactActionsProvider objects from thirteen providers handed in at construction. Nothing
 * is resolved until get() runs. Six dependencies are then fetched at once, and the other seven are
 * wrapped as Lazy handles, so ContactActionsProvider resolves them only when it first uses them.
 * newInstance is the single place where the arguments meet the constructor, and get() and any
 * direct caller both go through it.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.SignInManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.ui.channelmanagement.domain.ChannelAddUsersUseCase;
import com.seldezo.ui.channelmanagement.domain.ManageChannelUseCase;
import com.seldezo.ui.favorites.FavoritesManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactActionsProvider_Factory implements Factory<ContactActionsProvider> {
  /**
   * Every provider field is kept unresolved; creating the factory calls none of them, so the
   * dependencies can still be unavailable when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<Config> configProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<FavoritesManager> favoritesProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ContactSendPolicy> alertButtonVisibilityUseCaseImplProvider;

  private final Provider<ChannelAddUsersUseCase> shouldShowChannelAddUsersUseCaseImplProvider;

  private final Provider<ManageChannelUseCase> shouldShowManageChannelUseCaseImplProvider;

  /**
   * Only stores the providers; no get() is called here, and no argument is checked for null.
   */
  public ContactActionsProvider_Factory(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<FavoritesManager> favoritesProvider, Provider<SignInManager> signInManagerProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSendPolicy> alertButtonVisibilityUseCaseImplProvider,
      Provider<ChannelAddUsersUseCase> shouldShowChannelAddUsersUseCaseImplProvider,
      Provider<ManageChannelUseCase> shouldShowManageChannelUseCaseImplProvider) {
    this.appContextProvider = appContextProvider;
    this.configProvider = configProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.accountsProvider = accountsProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.favoritesProvider = favoritesProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.alertButtonVisibilityUseCaseImplProvider = alertButtonVisibilityUseCaseImplProvider;
    this.shouldShowChannelAddUsersUseCaseImplProvider = shouldShowChannelAddUsersUseCaseImplProvider;
    this.shouldShowManageChannelUseCaseImplProvider = shouldShowManageChannelUseCaseImplProvider;
  }

  @Override
  public ContactActionsProvider get() {
    // Context, Config, Accounts and the three use-case values are fetched eagerly.
    // ContactSelector, ContactManager, FirebaseConfig, FavoritesManager, SignInManager,
    // DefaultContactTracker and MessageEnvironment go through DoubleCheck.lazy, which calls the
    // provider on the first Lazy.get() and caches that value. Each call builds a new
    // ContactActionsProvider with fresh Lazy wrappers, so that caching is per instance. Whether
    // two instances share the underlying objects depends on the providers themselves.
    return newInstance(appContextProvider.get(), configProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(contactManagerProvider), accountsProvider.get(), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(favoritesProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(messageEnvironmentProvider), alertButtonVisibilityUseCaseImplProvider.get(), shouldShowChannelAddUsersUseCaseImplProvider.get(), shouldShowManageChannelUseCaseImplProvider.get());
  }

  /**
   * Static route to a factory over the same thirteen providers in the same order; like the
   * constructor, it resolves nothing.
   */
  public static ContactActionsProvider_Factory create(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<FavoritesManager> favoritesProvider, Provider<SignInManager> signInManagerProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSendPolicy> alertButtonVisibilityUseCaseImplProvider,
      Provider<ChannelAddUsersUseCase> shouldShowChannelAddUsersUseCaseImplProvider,
      Provider<ManageChannelUseCase> shouldShowManageChannelUseCaseImplProvider) {
    return new ContactActionsProvider_Factory(appContextProvider, configProvider, contactSelectorProvider, contactManagerProvider, accountsProvider, firebaseConfigProvider, favoritesProvider, signInManagerProvider, defaultContactTrackerProvider, messageEnvironmentProvider, alertButtonVisibilityUseCaseImplProvider, shouldShowChannelAddUsersUseCaseImplProvider, shouldShowManageChannelUseCaseImplProvider);
  }

  /**
   * Takes values and Lazy handles that are already prepared, not providers, so a caller can build
   * an instance without a factory. The arguments go to the ContactActionsProvider constructor by
   * position, so any change to that constructor's parameter order must be matched here and in
   * get().
   */
  public static ContactActionsProvider newInstance(Context appContext, Config config,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<ContactManager> contactManagerProvider,
      Accounts accounts, Lazy<FirebaseConfig> firebaseConfigProvider,
      Lazy<FavoritesManager> favoritesProvider, Lazy<SignInManager> signInManagerProvider,
      Lazy<DefaultContactTracker> defaultContactTrackerProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider, ContactSendPolicy alertButtonVisibilityUseCaseImpl,
      ChannelAddUsersUseCase shouldShowChannelAddUsersUseCaseImpl, ManageChannelUseCase shouldShowManageChannelUseCaseImpl) {
    return new ContactActionsProvider(appContext, config, contactSelectorProvider, contactManagerProvider, accounts, firebaseConfigProvider, favoritesProvider, signInManagerProvider, defaultContactTrackerProvider, messageEnvironmentProvider, alertButtonVisibilityUseCaseImpl, shouldShowChannelAddUsersUseCaseImpl, shouldShowManageChannelUseCaseImpl);
  }
}
