/*
 * Builds WidgetsManager objects from eleven stored providers. Each get() call creates a new
 * WidgetsManager, because the factory keeps no instance of its own. Context, logger, power
 * manager, active-account use case and image-button visibility use case are resolved immediately.
 * UiManager, PttBus, ContactSelector, SignInManager and Alerter are wrapped in DoubleCheck.lazy,
 * which delays their creation until the manager first uses them and then caches them. The
 * ProfileImageHelper provider is passed through unopened. The newInstance method builds a manager
 * from values the caller has already resolved and skips the providers completely.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetsManager_Factory implements Factory<WidgetsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * This provider is never called here. It goes to WidgetsManager as it is, so every get() the
   * manager makes on it reaches the binding again.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  public WidgetsManager_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.alerterProvider = alerterProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
  }

  /**
   * Two calls to get() return two separate WidgetsManager objects, and each one receives its own
   * set of five new Lazy wrappers. Any sharing of eagerly resolved values between them depends
   * only on how those providers are bound.
   */
  @Override
  public WidgetsManager get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), powerManagerProvider.get(), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(pttBusProvider), profileImageHelperFactoryProvider, activeAccountProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(alerterProvider), imageButtonVisibilityUseCaseProvider.get());
  }

  /**
   * Static factory equivalent to the constructor. All eleven providers are passed on positionally,
   * in the same order.
   */
  public static WidgetsManager_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider) {
    return new WidgetsManager_Factory(contextProvider, loggerProvider, powerManagerProvider, uiManagerProvider, pttBusProvider, profileImageHelperFactoryProvider, activeAccountProvider, contactSelectorProvider, signInManagerProvider, alerterProvider, imageButtonVisibilityUseCaseProvider);
  }

  /**
   * The arguments go to the WidgetsManager constructor in exactly this order. Callers therefore
   * control directly which parameters are Lazy, which are eager values and which is a Provider.
   */
  public static WidgetsManager newInstance(Context context, Logger logger,
      PowerManager powerManager, Lazy<UiManager> uiManager, Lazy<PttBus> pttBus,
      Provider<ProfileImageHelper> profileImageHelperFactory,
      GetActiveAccountUseCase activeAccount, Lazy<ContactSelector> contactSelector,
      Lazy<SignInManager> signInManager, Lazy<Alerter> alerter,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase) {
    return new WidgetsManager(context, logger, powerManager, uiManager, pttBus, profileImageHelperFactory, activeAccount, contactSelector, signInManager, alerter, imageButtonVisibilityUseCase);
  }
}
