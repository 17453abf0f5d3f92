package com.seldezo.ui.overlay;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.Config;
import com.seldezo.contacts.RecentContact;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.core.Vibrator;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Sets the injected fields of OverlayService directly, so they must not be private.
 */
public final class OverlayService_MembersInjector implements MembersInjector<OverlayService> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Overlays> overlayManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<MessageManager> messageManagerProviderProvider;

  private final Provider<PttKeyProcessor> keyProcessorProviderProvider;

  private final Provider<Vibrator> vibratorProviderProvider;

  private final Provider<RecentContact> recentContactProviderProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public OverlayService_MembersInjector(Provider<Config> configProvider, Provider<Accounts> accountsProvider, Provider<Time> timeProvider, Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider, Provider<AnalyticsController> analyticsProvider, Provider<Overlays> overlayManagerProvider, Provider<PttBus> pttBusProvider, Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider, Provider<MessageManager> messageManagerProviderProvider, Provider<PttKeyProcessor> keyProcessorProviderProvider, Provider<Vibrator> vibratorProviderProvider, Provider<RecentContact> recentContactProviderProvider, Provider<SignInManager> signInManagerProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
    this.timeProvider = timeProvider;
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.overlayManagerProvider = overlayManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.messageManagerProviderProvider = messageManagerProviderProvider;
    this.keyProcessorProviderProvider = keyProcessorProviderProvider;
    this.vibratorProviderProvider = vibratorProviderProvider;
    this.recentContactProviderProvider = recentContactProviderProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  public static MembersInjector<OverlayService> create(Provider<Config> configProvider, Provider<Accounts> accountsProvider, Provider<Time> timeProvider, Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider, Provider<AnalyticsController> analyticsProvider, Provider<Overlays> overlayManagerProvider, Provider<PttBus> pttBusProvider, Provider<UiManager> uiManagerProvider, Provider<DisplayNames> displayNamesProvider, Provider<MessageManager> messageManagerProviderProvider, Provider<PttKeyProcessor> keyProcessorProviderProvider, Provider<Vibrator> vibratorProviderProvider, Provider<RecentContact> recentContactProviderProvider, Provider<SignInManager> signInManagerProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new OverlayService_MembersInjector(configProvider, accountsProvider, timeProvider, loggerProvider, languageManagerProvider, analyticsProvider, overlayManagerProvider, pttBusProvider, uiManagerProvider, displayNamesProvider, messageManagerProviderProvider, keyProcessorProviderProvider, vibratorProviderProvider, recentContactProviderProvider, signInManagerProvider, mainDispatcherProvider);
  }

  @Override
  public void injectMembers(OverlayService instance) {
    injectConfig(instance, configProvider.get());
    injectAccounts(instance, accountsProvider.get());
    injectTime(instance, timeProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectAnalytics(instance, analyticsProvider);
    injectOverlayManager(instance, overlayManagerProvider.get());
    injectPttBus(instance, pttBusProvider.get());
    injectUiManager(instance, uiManagerProvider.get());
    injectDisplayNames(instance, displayNamesProvider.get());
    injectMessageManagerProvider(instance, messageManagerProviderProvider);
    injectKeyProcessorProvider(instance, keyProcessorProviderProvider);
    injectVibratorProvider(instance, DoubleCheck.lazy(vibratorProviderProvider));
    injectRecentContactProvider(instance, recentContactProviderProvider);
    injectSignInManager(instance, signInManagerProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
  }

  public static void injectConfig(OverlayService instance, Config config) {
    instance.config = config;
  }

  public static void injectAccounts(OverlayService instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  public static void injectTime(OverlayService instance, Time time) {
    instance.time = time;
  }

  public static void injectLogger(OverlayService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectLanguageManager(OverlayService instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectAnalytics(OverlayService instance, Provider<AnalyticsController> analytics) {
    instance.analytics = analytics;
  }

  public static void injectOverlayManager(OverlayService instance, Overlays overlayManager) {
    instance.overlayManager = overlayManager;
  }

  public static void injectPttBus(OverlayService instance, PttBus pttBus) {
    instance.pttBus = pttBus;
  }

  public static void injectUiManager(OverlayService instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectDisplayNames(OverlayService instance, DisplayNames displayNames) {
    instance.displayNames = displayNames;
  }

  public static void injectMessageManagerProvider(OverlayService instance, Provider<MessageManager> messageManagerProvider) {
    instance.messageManagerProvider = messageManagerProvider;
  }

  public static void injectKeyProcessorProvider(OverlayService instance, Provider<PttKeyProcessor> keyProcessorProvider) {
    instance.keyProcessorProvider = keyProcessorProvider;
  }

  public static void injectVibratorProvider(OverlayService instance, Lazy<Vibrator> vibratorProvider) {
    instance.vibratorProvider = vibratorProvider;
  }

  public static void injectRecentContactProvider(OverlayService instance, Provider<RecentContact> recentContactProvider) {
    instance.recentContactProvider = recentContactProvider;
  }

  public static void injectSignInManager(OverlayService instance, SignInManager signInManager) {
    instance.signInManager = signInManager;
  }

  public static void injectMainDispatcher(OverlayService instance, CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }
}
