/*
 * Builds DetailsDlgMenuActionsHelper objects from thirteen providers held by one factory. create
 * wraps the providers in a factory, and get is called each time a helper is needed. get resolves
 * some dependencies at once and wraps the rest in Lazy handles. It then passes all thirteen, in a
 * fixed order, to newInstance, which calls the helper's constructor. Because newInstance is static
 * and takes plain values, a caller can also build a helper without any providers.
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

/**
 * Holds only providers, never a built helper, so it keeps no state between calls and each get
 * returns a newly constructed helper.
 */
public final class DetailsDlgMenuActionsHelper_Factory implements Factory<DetailsDlgMenuActionsHelper> {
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

  /**
   * Typed as ContactSendPolicy even though its name says otherwise; get resolves it eagerly and
   * passes it as the eleventh constructor argument, which newInstance calls
   * alertButtonVisibilityUseCaseImpl.
   */
  private final Provider<ContactSendPolicy> alertButtonVisibilityUseCaseImplProvider;

  private final Provider<ChannelAddUsersUseCase> shouldShowChannelAddUsersUseCaseImplProvider;

  private final Provider<ManageChannelUseCase> shouldShowManageChannelUseCaseImplProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependency, and a provider that would fail only fails later, inside get.
   */
  public DetailsDlgMenuActionsHelper_Factory(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<FavoritesManager> favoritesProvider,
      Provider<SignInManager> signInManagerProvider,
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
  public DetailsDlgMenuActionsHelper get() {
    // Context, Config, Accounts and the last three use cases are fetched now, so a failure in any
    // of them stops get before a helper exists. The other seven go through DoubleCheck.lazy, which
    // calls its provider on the first Lazy.get, caches that result and returns it afterwards.
    // Those seven are therefore created only if the helper uses them. Each call makes new Lazy
    // wrappers, so two helpers share a lazily built object only if the provider itself returns the
    // same one.
    return newInstance(appContextProvider.get(), configProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(contactManagerProvider), accountsProvider.get(), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(favoritesProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(messageEnvironmentProvider), alertButtonVisibilityUseCaseImplProvider.get(), shouldShowChannelAddUsersUseCaseImplProvider.get(), shouldShowManageChannelUseCaseImplProvider.get());
  }

  public static DetailsDlgMenuActionsHelper_Factory create(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<FavoritesManager> favoritesProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSendPolicy> alertButtonVisibilityUseCaseImplProvider,
      Provider<ChannelAddUsersUseCase> shouldShowChannelAddUsersUseCaseImplProvider,
      Provider<ManageChannelUseCase> shouldShowManageChannelUseCaseImplProvider) {
    // Arguments pass to the constructor in parameter order; because the thirteen provider types
    // all differ, swapping two of them would not compile.
    return new DetailsDlgMenuActionsHelper_Factory(appContextProvider, configProvider, contactSelectorProvider, contactManagerProvider, accountsProvider, firebaseConfigProvider, favoritesProvider, signInManagerProvider, defaultContactTrackerProvider, messageEnvironmentProvider, alertButtonVisibilityUseCaseImplProvider, shouldShowChannelAddUsersUseCaseImplProvider, shouldShowManageChannelUseCaseImplProvider);
  }

  /**
   * Skips the providers entirely: the caller supplies ready values and Lazy handles, and so
   * decides which dependencies are deferred.
   */
  public static DetailsDlgMenuActionsHelper newInstance(Context appContext, Config config,
      Lazy<ContactSelector> contactSelector, Lazy<ContactManager> contactManager,
      Accounts accounts, Lazy<FirebaseConfig> firebaseConfig, Lazy<FavoritesManager> favorites,
      Lazy<SignInManager> signInManager, Lazy<DefaultContactTracker> defaultContactTracker,
      Lazy<MessageEnvironment> messageEnvironment,
      ContactSendPolicy alertButtonVisibilityUseCaseImpl,
      ChannelAddUsersUseCase shouldShowChannelAddUsersUseCaseImpl,
      ManageChannelUseCase shouldShowManageChannelUseCaseImpl) {
    return new DetailsDlgMenuActionsHelper(appContext, config, contactSelector, contactManager, accounts, firebaseConfig, favorites, signInManager, defaultContactTracker, messageEnvironment, alertButtonVisibilityUseCaseImpl, shouldShowChannelAddUsersUseCaseImpl, shouldShowManageChannelUseCaseImpl);
  }
}
