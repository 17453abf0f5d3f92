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

/**
 * Dagger factory for WidgetsManager. Each get() builds a new instance; whether it is shared
 * depends on the component that holds this factory.
 */
public final class WidgetsManager_Factory implements Factory<WidgetsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  public WidgetsManager_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.alerterProvider = alerterProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
  }

  @Override
  public WidgetsManager get() {
    // Dependencies read with get() here are created when WidgetsManager is built. The
    // DoubleCheck.lazy wrappers are created on their first get() and then cached by that Lazy.
    // ProfileImageHelper is passed as the provider itself, so WidgetsManager resolves it each time
    // it calls get().
    return newInstance(contextProvider.get(), loggerProvider.get(), powerManagerProvider.get(), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(pttBusProvider), profileImageHelperProvider, getActiveAccountUseCaseProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(alerterProvider), imageButtonVisibilityUseCaseProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static WidgetsManager_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider) {
    return new WidgetsManager_Factory(contextProvider, loggerProvider, powerManagerProvider, uiManagerProvider, pttBusProvider, profileImageHelperProvider, getActiveAccountUseCaseProvider, contactSelectorProvider, signInManagerProvider, alerterProvider, imageButtonVisibilityUseCaseProvider);
  }

  /**
   * The argument order must match the WidgetsManager constructor. Lazy and Provider parameters let
   * callers choose when those dependencies are resolved.
   */
  public static WidgetsManager newInstance(Context context, Logger logger,
      PowerManager powerManager, Lazy<UiManager> uiManager, Lazy<PttBus> pttBus,
      Provider<ProfileImageHelper> profileImageHelper,
      GetActiveAccountUseCase getActiveAccountUseCase, Lazy<ContactSelector> contactSelector,
      Lazy<SignInManager> signInManager, Lazy<Alerter> alerter,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase) {
    return new WidgetsManager(context, logger, powerManager, uiManager, pttBus, profileImageHelper, getActiveAccountUseCase, contactSelector, signInManager, alerter, imageButtonVisibilityUseCase);
  }
}
