/*
 * Holds one provider per injected field. Each injectMembers call writes into a
 * SettingsNotificationsActivity instance through the static setters of
 * SeldezoActivityBase_MembersInjector, SeldezoActivity_MembersInjector and this class. Each field
 * receives its dependency in one of three forms: an object resolved during the call, the Provider
 * itself for the activity to query later, or a DoubleCheck.lazy wrapper that resolves on first use
 * and keeps the result. Construction resolves nothing, so one injector can fill any number of
 * instances.
 */
package com.seldezo.ui.settings.notifications;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the fields of SettingsNotificationsActivity and of its SeldezoActivity and SeldezoActivityBase
 * ancestors from the providers given at construction.
 */
public final class SettingsNotificationsActivity_MembersInjector implements MembersInjector<SettingsNotificationsActivity> {
  /**
   * The first sixteen providers, through contactManagerProvider, serve SeldezoActivityBase fields.
   * The next nine, overlaysProvider through alertButtonVisibilityUseCaseProvider, serve
   * SeldezoActivity. plugInRegistryProvider serves this activity's own field.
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

  private final Provider<Overlays> overlaysProvider;

  private final Provider<DebugMenuActions> debugUtilsProvider;

  private final Provider<UpdateAccount> updateAccountProvider;

  private final Provider<AppInitDelayedAction> appInitDelayedActionProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AccountVerifier> accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider;

  private final Provider<PluginRegistry> plugInRegistryProvider;

  /**
   * Only keeps references: no get() runs here, so no dependency is created until injectMembers is
   * called.
   */
  public SettingsNotificationsActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> contactManagerProvider, Provider<Overlays> overlaysProvider,
      Provider<DebugMenuActions> debugUtilsProvider,
      Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<PluginRegistry> plugInRegistryProvider) {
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
    this.overlaysProvider = overlaysProvider;
    this.debugUtilsProvider = debugUtilsProvider;
    this.updateAccountProvider = updateAccountProvider;
    this.appInitDelayedActionProvider = appInitDelayedActionProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.accountVerifierProvider = accountVerifierProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.emergencyHelperProvider = emergencyHelperProvider;
    this.alertButtonVisibilityUseCaseProvider = alertButtonVisibilityUseCaseProvider;
    this.plugInRegistryProvider = plugInRegistryProvider;
  }

  /**
   * Same as calling the constructor, but it returns the injector under its MembersInjector
   * interface so callers see only injectMembers. Every parameter has a distinct type, so passing
   * arguments in a different order would not compile.
   */
  public static MembersInjector<SettingsNotificationsActivity> create(Provider<Logger> loggerProvider,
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
      Provider<ContactManager> contactManagerProvider, Provider<Overlays> overlaysProvider,
      Provider<DebugMenuActions> debugUtilsProvider,
      Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<PluginRegistry> plugInRegistryProvider) {
    return new SettingsNotificationsActivity_MembersInjector(loggerProvider, configProvider, uiRunnerProvider, inactivityTimerProvider, backgroundHelperProvider, foregroundActivityTrackerProvider, localeProvider, audioManagerProvider, keyProcessorProvider, contactListProvider, activeAccountProvider, svcWrapperProvider, accessibilityManagerProvider, uiManagerProvider, pttBusProvider, contactManagerProvider, overlaysProvider, debugUtilsProvider, updateAccountProvider, appInitDelayedActionProvider, signInManagerProvider, accountVerifierProvider, imageButtonVisibilityUseCaseProvider, emergencyHelperProvider, alertButtonVisibilityUseCaseProvider, plugInRegistryProvider);
  }

  /**
   * Sets just the plugInRegistry field and resolves nothing. Code holding a PluginRegistry can
   * therefore fill that one field without building the full injector.
   */
  public static void injectPlugInRegistry(SettingsNotificationsActivity instance,
      PluginRegistry plugInRegistry) {
    // The assignment from this class requires the field to be visible within the package. A second
    // call overwrites the earlier value, and no null check is made.
    instance.plugInRegistry = plugInRegistry;
  }

  /**
   * Sixteen fields get objects resolved during this call, six get the raw Provider and four get a
   * DoubleCheck.lazy wrapper. Which form a field takes is set by the parameter type of its setter,
   * so changing the form here alone would not compile.
   */
  @Override
  public void injectMembers(SettingsNotificationsActivity instance) {
    // Fields are filled in order: SeldezoActivityBase, then SeldezoActivity, then this activity's own
    // field. The eager get() calls run in this order, so if one throws, fields above it are
    // already set and the rest stay unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, uiRunnerProvider.get());
    // The timer goes in as the Provider itself: the activity calls get() when it needs one, and
    // whether that returns the same timer each time depends on the provider's binding, not on this
    // code.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, localeProvider.get());
    // audioManager, keyProcessor and contactList follow the same unresolved Provider form, so
    // building this activity never creates those objects.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, contactListProvider);
    // DoubleCheck.lazy delays the first get() until the activity first asks for the account use
    // case, then caches that result. Later calls return the same object even if the underlying
    // provider would make a new one each time.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, uiManagerProvider.get());
    // Same Lazy form as activeAccount, so no PttBus is obtained during injection.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, contactManagerProvider.get());
    // First SeldezoActivity field. Overlays is passed unresolved, like the other raw providers.
    SeldezoActivity_MembersInjector.inject_overlays(instance, overlaysProvider);
    // debugUtils and updateAccount are each wrapped in their own Lazy, so each resolves at most
    // once per activity instance.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
    // The remaining SeldezoActivity fields mix forms: appInitDelayedAction, signInManager,
    // emergencyHelper and both visibility use cases are resolved now, while accountVerifier stays
    // a Provider.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, alertButtonVisibilityUseCaseProvider.get());
    // The activity's own field goes through the public injectPlugInRegistry setter, the same path
    // that code outside injectMembers can use to set this field alone.
    injectPlugInRegistry(instance, plugInRegistryProvider.get());
  }
}
