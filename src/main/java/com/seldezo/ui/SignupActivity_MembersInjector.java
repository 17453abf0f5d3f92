/*
 * Fills every injectable field of a SignupActivity from 38 providers held by one injector object.
 * The constructor, or the create factory that calls it, only stores the providers, so nothing is
 * resolved until injectMembers runs. injectMembers then walks the providers in a fixed order. It
 * hands inherited fields to the member injectors of SeldezoActivityBase, SeldezoActivity and
 * PerformMeshSigninActivity, and sets the activity's own eight fields through the static inject
 * methods declared here. For each field, injectMembers chooses whether it receives a resolved
 * value, the provider itself, or a Lazy wrapper.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The injector keeps no state besides its final provider fields. One instance can therefore inject
 * any number of SignupActivity objects, and each injectMembers call asks the providers again.
 */
public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  /**
   * Each provider field is final and set once in the constructor from the parameter of the same
   * name; how it is used (resolved, passed raw or wrapped) is decided only in injectMembers.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<InactivityTimer> inactivityTimerProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  /**
   * Holds LanguageManager values despite its name; injectMembers resolves it with get() and passes
   * the result to inject_locale.
   */
  private final Provider<LanguageManager> localeProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PttKeyProcessor> keyProcessorProvider;

  private final Provider<ContactList> contactListProvider;

  /**
   * Never resolved by the injector itself: injectMembers wraps it with DoubleCheck.lazy before
   * handing it to the activity.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<SvcWrapper> svcWrapperProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<UiManager> seldezoUiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Overlays> overlaysProvider;

  private final Provider<DebugMenuActions> debugUtilsProvider;

  private final Provider<UpdateAccount> updateAccountProvider;

  private final Provider<AppInitDelayedAction> appInitDelayedActionProvider;

  private final Provider<SignInManager> seldezoSignInManagerProvider;

  private final Provider<AccountVerifier> accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyHelper> emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  private final Provider<Time> timeProvider;

  /**
   * The parameter order is the contract with create and with every caller. Two parameters are
   * UiManager (14th and 31st) and two are SignInManager (21st and 27th), so swapping either pair
   * still compiles. For example, whatever is passed 14th lands in the SeldezoActivityBase field,
   * and whatever is passed 31st lands in SignupActivity's own uiManager.
   */
  public SignupActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<LanguageManager> localeProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> keyProcessorProvider, Provider<ContactList> contactListProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<SvcWrapper> svcWrapperProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<UiManager> seldezoUiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Overlays> overlaysProvider,
      Provider<DebugMenuActions> debugUtilsProvider,
      Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> seldezoSignInManagerProvider,
      Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<Navigator> navigatorProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Accounts> accountsProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<Time> timeProvider) {
    // Only references are stored and no provider is called, so building the injector never creates
    // a dependency. Nothing here checks for null; a null provider surfaces only later, when
    // injectMembers or the activity uses it.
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
    this.seldezoUiManagerProvider = seldezoUiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.overlaysProvider = overlaysProvider;
    this.debugUtilsProvider = debugUtilsProvider;
    this.updateAccountProvider = updateAccountProvider;
    this.appInitDelayedActionProvider = appInitDelayedActionProvider;
    this.seldezoSignInManagerProvider = seldezoSignInManagerProvider;
    this.accountVerifierProvider = accountVerifierProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.emergencyHelperProvider = emergencyHelperProvider;
    this.alertButtonVisibilityUseCaseProvider = alertButtonVisibilityUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.accountsProvider = accountsProvider;
    this.introFlowNextScreenUseCaseProvider = introFlowNextScreenUseCaseProvider;
    this.permissionsProvider = permissionsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.analyticsProvider = analyticsProvider;
    this.cryptoProvider = cryptoProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.loginServerConnectorProvider = loginServerConnectorProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Static factory that forwards its 38 arguments to the constructor in the same order; it adds no
   * checks and no caching.
   */
  public static MembersInjector<SignupActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<LanguageManager> localeProvider, Provider<AudioManager> audioManagerProvider,
      Provider<PttKeyProcessor> keyProcessorProvider, Provider<ContactList> contactListProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<SvcWrapper> svcWrapperProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<UiManager> seldezoUiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Overlays> overlaysProvider,
      Provider<DebugMenuActions> debugUtilsProvider,
      Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> seldezoSignInManagerProvider,
      Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<Navigator> navigatorProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Accounts> accountsProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<Time> timeProvider) {
    // The arguments must stay in exactly the constructor's parameter order, because the same-typed
    // pairs would otherwise be exchanged without any compile error.
    return new SignupActivity_MembersInjector(loggerProvider, configProvider, uiRunnerProvider, inactivityTimerProvider, backgroundHelperProvider, foregroundActivityTrackerProvider, localeProvider, audioManagerProvider, keyProcessorProvider, contactListProvider, activeAccountProvider, svcWrapperProvider, accessibilityManagerProvider, seldezoUiManagerProvider, pttBusProvider, contactManagerProvider, overlaysProvider, debugUtilsProvider, updateAccountProvider, appInitDelayedActionProvider, seldezoSignInManagerProvider, accountVerifierProvider, imageButtonVisibilityUseCaseProvider, emergencyHelperProvider, alertButtonVisibilityUseCaseProvider, navigatorProvider, signInManagerProvider, accountsProvider, introFlowNextScreenUseCaseProvider, permissionsProvider, uiManagerProvider, customizationsProvider, analyticsProvider, cryptoProvider, powerManagerProvider, loginServerConnectorProvider, workDomainAnalyticsHelperProvider, timeProvider);
  }

  /**
   * Assigns the field directly, so SignupActivity must declare analytics with at least package
   * access in com.seldezo.ui. The same holds for each static inject method below, and each can be
   * called on its own to set one field without running the full injection.
   */
  public static void injectAnalytics(SignupActivity instance, AnalyticsController analytics) {
    instance.analytics = analytics;
  }

  public static void injectCrypto(SignupActivity instance, Crypto crypto) {
    instance.crypto = crypto;
  }

  public static void injectCustomizations(SignupActivity instance,
      Customizations customizations) {
    instance.customizations = customizations;
  }

  /**
   * Receives a Lazy rather than a LoginServerConnector. The activity stores the wrapper, and the
   * connector is resolved only when the activity calls get() on it.
   */
  public static void injectLoginServerConnectorProvider(SignupActivity instance,
      Lazy<LoginServerConnector> loginServerConnectorProvider) {
    instance.loginServerConnectorProvider = loginServerConnectorProvider;
  }

  public static void injectPowerManager(SignupActivity instance, PowerManager powerManager) {
    instance.powerManager = powerManager;
  }

  public static void injectTime(SignupActivity instance, Time time) {
    instance.time = time;
  }

  /**
   * Sets SignupActivity's own uiManager; the inherited field of the same type is filled separately
   * through SeldezoActivityBase_MembersInjector.inject_uiManager.
   */
  public static void injectUiManager(SignupActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectWorkDomainAnalyticsHelper(SignupActivity instance,
      WorkDomainAnalytics workDomainAnalyticsHelper) {
    // Last of the eight own-field setters; like the others it overwrites any value already in the
    // field, so calling it again simply replaces the helper.
    instance.workDomainAnalyticsHelper = workDomainAnalyticsHelper;
  }

  /**
   * Fields are assigned supertype first: SeldezoActivityBase, then SeldezoActivity, then
   * PerformMeshSigninActivity, and this class's own fields last. Three kinds of value are passed.
   * A get() result is resolved now, during injection. A raw Provider is handed over, so the
   * activity decides when and how often to call get(). DoubleCheck.lazy wraps a provider in a Lazy
   * that resolves on first use and returns that same object afterwards.
   */
  @Override
  public void injectMembers(SignupActivity instance) {
    // Each get() runs in the order of the statements below, so eagerly resolved dependencies are
    // built in this order. If one get() throws, the exception leaves injectMembers; fields
    // assigned before it stay set, and the rest stay unassigned.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, uiRunnerProvider.get());
    // The Provider itself is handed over, so no InactivityTimer has to exist once injection ends
    // unless the activity asks for one.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, localeProvider.get());
    // Audio manager, key processor and contact list providers are passed unresolved, so every
    // get() the activity makes on them goes back to the binding.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, contactListProvider);
    // First of the Lazy-wrapped fields: the active-account use case is fetched when the activity
    // first uses it, and later calls on that wrapper return the same object.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, accessibilityManagerProvider.get());
    // seldezoUiManagerProvider feeds the SeldezoActivityBase field, while uiManagerProvider feeds
    // SignupActivity's own uiManager further down. Both are UiManager, so the compiler does not
    // catch a mix-up between them.
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, seldezoUiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, contactManagerProvider.get());
    // The SeldezoActivity fields begin here. Overlays is handed over as a provider, while the
    // debug menu actions and account updating that follow are wrapped lazily.
    SeldezoActivity_MembersInjector.inject_overlays(instance, overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
    // Resolved now, so an AppInitDelayedAction is already in place when injection finishes, unlike
    // the two Lazy fields just above.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, appInitDelayedActionProvider.get());
    // seldezoSignInManagerProvider goes to the SeldezoActivity field, and signInManagerProvider goes
    // to the PerformMeshSigninActivity field below. Both have the same type, so only the parameter
    // position keeps them apart.
    SeldezoActivity_MembersInjector.inject_signInManager(instance, seldezoSignInManagerProvider.get());
    // Passed unresolved like overlays; the account verifier is obtained only when the activity
    // calls get().
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, alertButtonVisibilityUseCaseProvider.get());
    // PerformMeshSigninActivity fields start here. All are resolved now except the intro-flow
    // next-screen use case, which is passed as a provider.
    PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, navigatorProvider.get());
    PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, signInManagerProvider.get());
    PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    PerformMeshSigninActivity_MembersInjector.injectIntroFlowNextScreenUseCase(instance, introFlowNextScreenUseCaseProvider);
    PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    // SignupActivity's own fields are set last, through this class's static methods, after every
    // inherited field has been filled.
    injectUiManager(instance, uiManagerProvider.get());
    injectCustomizations(instance, customizationsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectCrypto(instance, cryptoProvider.get());
    injectPowerManager(instance, powerManagerProvider.get());
    // The login server connector is the only own field deferred through DoubleCheck.lazy; the
    // other seven own fields are resolved with get() during injection.
    injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(loginServerConnectorProvider));
    injectWorkDomainAnalyticsHelper(instance, workDomainAnalyticsHelperProvider.get());
    // Final assignment; once it returns, all 38 provider-backed fields of the instance have been
    // set.
    injectTime(instance, timeProvider.get());
  }
}
