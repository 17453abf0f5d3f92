/*
 * Wires every injected field of PrivateInfoActivity, inherited ones included, from Dagger
 * providers. The graph builds it through create, which hands the twenty-six providers to the
 * constructor in a fixed order; each field keeps one provider until injectMembers writes into a
 * given activity instance. Inherited fields are written through the superclasses' static injector
 * methods, and the activity's own field through inject_networkEnvironment. Depending on the target
 * field's type, each provider is resolved at once with get(), wrapped by DoubleCheck.lazy, or
 * passed on unresolved.
 */
package com.seldezo.ui;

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
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger members injector for PrivateInfoActivity. It holds one provider per injected field across
 * the class hierarchy. The first 16 feed fields set through SeldezoActivityBase_MembersInjector, the
 * next 9 feed those set through SeldezoActivity_MembersInjector, and the last feeds this activity's
 * own _networkEnvironment.
 */
public final class PrivateInfoActivity_MembersInjector implements MembersInjector<PrivateInfoActivity> {
  /**
   * Each provider is stored at construction and consulted only inside injectMembers, once per
   * injected activity.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Passed on unresolved, so the activity decides when and how often to call get().
   */
  private final Provider<InactivityTimer> inactivityTimerProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  /**
   * Resolved once per injection; the result becomes the activity's _locale, which
   * PrivateInfoActivity reads for the verification texts.
   */
  private final Provider<LanguageManager> localeProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PttKeyProcessor> keyProcessorProvider;

  private final Provider<ContactList> contactListProvider;

  /**
   * Becomes a lazy field: PrivateInfoActivity calls get().invoke() on it to read the active
   * account, and the use case is created on the first get().
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * The remaining fields up to contactManagerProvider also feed SeldezoActivityBase fields;
   * pttBusProvider is wrapped lazily, the others are resolved immediately.
   */
  private final Provider<SvcWrapper> svcWrapperProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * First of the nine providers whose fields are written through SeldezoActivity_MembersInjector.
   */
  private final Provider<Overlays> overlaysProvider;

  /**
   * debugMenuActionsProvider and updateAccountProvider are both wrapped by DoubleCheck.lazy, so
   * neither object is built until the activity first asks for it.
   */
  private final Provider<DebugMenuActions> debugMenuActionsProvider;

  private final Provider<UpdateAccount> updateAccountProvider;

  private final Provider<AppInitDelayedAction> appInitDelayedActionProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Passed on unresolved; PrivateInfoActivity calls get() each time it needs a verifier and skips
   * verification when the result is null.
   */
  private final Provider<AccountVerifier> accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider;

  /**
   * The only provider for a field declared in PrivateInfoActivity itself, the environment that
   * both of its requests are built with.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  /**
   * Only stores references; no provider is called during construction.
   */
  public PrivateInfoActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<DebugMenuActions> debugMenuActionsProvider,
      Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> signInManagerProvider, Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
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
    this.debugMenuActionsProvider = debugMenuActionsProvider;
    this.updateAccountProvider = updateAccountProvider;
    this.appInitDelayedActionProvider = appInitDelayedActionProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.accountVerifierProvider = accountVerifierProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.emergencyHelperProvider = emergencyHelperProvider;
    this.alertButtonVisibilityUseCaseProvider = alertButtonVisibilityUseCaseProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
  }

  /**
   * Static factory with the same parameter list, forwarding every argument unchanged and in the
   * same order to the constructor.
   */
  public static MembersInjector<PrivateInfoActivity> create(Provider<Logger> loggerProvider,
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
      Provider<DebugMenuActions> debugMenuActionsProvider,
      Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> signInManagerProvider, Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    // Each argument lands in the field of the same name, so the order of parameters here and in
    // the constructor must stay identical.
    return new PrivateInfoActivity_MembersInjector(loggerProvider, configProvider, uiRunnerProvider, inactivityTimerProvider, backgroundHelperProvider, foregroundActivityTrackerProvider, localeProvider, audioManagerProvider, keyProcessorProvider, contactListProvider, activeAccountProvider, svcWrapperProvider, accessibilityManagerProvider, uiManagerProvider, pttBusProvider, contactManagerProvider, overlaysProvider, debugMenuActionsProvider, updateAccountProvider, appInitDelayedActionProvider, signInManagerProvider, accountVerifierProvider, imageButtonVisibilityUseCaseProvider, emergencyHelperProvider, alertButtonVisibilityUseCaseProvider, networkEnvironmentProvider);
  }

  /**
   * Writes the field directly, which compiles because _networkEnvironment is protected and this
   * class shares its package.
   */
  public static void inject_networkEnvironment(PrivateInfoActivity instance,
      NetworkCoreEnvironment networkEnvironment) {
    instance._networkEnvironment = networkEnvironment;
  }

  @Override
  public void injectMembers(PrivateInfoActivity instance) {
    // Base class fields come first, then SeldezoActivity fields, then this class's own field,
    // following the hierarchy from superclass to subclass.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    // Of the twenty-six writes, sixteen resolve their provider immediately, four wrap it in
    // DoubleCheck.lazy and six pass it on unresolved.
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, uiRunnerProvider.get());
    // Unresolved provider: the activity's field receives the Provider object itself.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, contactListProvider);
    // DoubleCheck.lazy builds a new Lazy for each call, so every injected activity caches its own
    // instance rather than sharing one.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, contactManagerProvider.get());
    // From here on the targets are SeldezoActivity fields, following the superclass-first order.
    SeldezoActivity_MembersInjector.inject_overlays(instance, overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(debugMenuActionsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, signInManagerProvider.get());
    // The provider itself is stored, matching PrivateInfoActivity's repeated get() calls on
    // _accountVerifierProvider.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, alertButtonVisibilityUseCaseProvider.get());
    // Resolved once at injection; loadInfo and saveInfo reuse this same environment for every
    // request.
    inject_networkEnvironment(instance, networkEnvironmentProvider.get());
  }
}
