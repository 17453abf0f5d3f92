/*
 * Dagger injector that stores one Provider for each of the 17 dependencies of
 * QRCodeCaptureActivity and, in injectMembers, writes them into the activity. Eleven are resolved
 * with get() at injection time. The inactivity timer, audio manager, key processor and contact
 * list are handed over as providers, so the activity resolves them when it needs them. The active
 * account use case and the PTT bus are wrapped in DoubleCheck.lazy, so each is obtained at most
 * once, on first use, and then reused.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injected fields of QRCodeCaptureActivity: first the fields declared on
 * SeldezoActivityBase through its own injector, then dynamicLinkHandler.
 */
public final class QRCodeCaptureActivity_MembersInjector implements MembersInjector<QRCodeCaptureActivity> {
  /**
   * Providers are only stored here; none is resolved until injectMembers runs.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<InactivityTimer> inactivityTimerProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> localeProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PttKeyProcessor> keyProcessorProvider;

  private final Provider<ContactList> contactListProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<SvcWrapper> svcWrapperProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * The only dependency written to a field declared on QRCodeCaptureActivity itself.
   */
  private final Provider<DynamicLinkHandler> dynamicLinkHandlerProvider;

  /**
   * Arguments are positional; each must match the type of the field it is stored in.
   */
  public QRCodeCaptureActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<LanguageManager> localeProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> keyProcessorProvider, Provider<ContactList> contactListProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<SvcWrapper> svcWrapperProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider) {
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.inactivityTimerProvider = inactivityTimerProvider;
    this.backgroundHelperProvider = backgroundHelperProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.localeProvider = localeProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.keyProcessorProvider = keyProcessorProvider;
    this.contactListProvider = contactListProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.svcWrapperProvider = svcWrapperProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.dynamicLinkHandlerProvider = dynamicLinkHandlerProvider;
  }

  /**
   * Static factory that just forwards every provider to the constructor in the same order.
   */
  public static MembersInjector<QRCodeCaptureActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<LanguageManager> localeProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> keyProcessorProvider, Provider<ContactList> contactListProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<SvcWrapper> svcWrapperProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider) {
    return new QRCodeCaptureActivity_MembersInjector(loggerProvider, configProvider, uiRunnerProvider, inactivityTimerProvider, backgroundHelperProvider, foregroundActivityTrackerProvider, localeProvider, audioManagerProvider, keyProcessorProvider, contactListProvider, activeAccountProvider, svcWrapperProvider, accessibilityManagerProvider, uiManagerProvider, pttBusProvider, contactManagerProvider, dynamicLinkHandlerProvider);
  }

  /**
   * Each call resolves the providers again, so the activity gets whatever those providers return
   * at that moment.
   */
  @Override
  public void injectMembers(QRCodeCaptureActivity instance) {
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, uiRunnerProvider.get());
    // The provider itself is injected, leaving the activity to call get when it needs a timer.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, contactListProvider);
    // The use case is created on the first get of this Lazy and reused afterwards;
    // QRCodeCaptureActivity.openProfile reads the active account through it.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, uiManagerProvider.get());
    // Like the active account, the PTT bus is fetched only when first used.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, contactManagerProvider.get());
    injectDynamicLinkHandler(instance, dynamicLinkHandlerProvider.get());
  }

  /**
   * Static so other code can inject this one field; it writes the protected field directly, which
   * works because this class is in the same package.
   */
  public static void injectDynamicLinkHandler(QRCodeCaptureActivity instance,
      DynamicLinkHandler dynamicLinkHandler) {
    instance.dynamicLinkHandler = dynamicLinkHandler;
  }
}
