/*
 * Fills the dependency fields of a SigninActivity through Dagger's MembersInjector interface. The
 * injector is built from 33 providers, held in final fields, and injectMembers then reads them for
 * each activity it is given. injectMembers first sets the fields inherited from
 * SeldezoActivityBase, SeldezoActivity and PerformMeshSigninActivity through those classes' static
 * inject methods, then sets SigninActivity's own three fields through the static methods here. No
 * per-activity state is kept, so one injector can serve any number of activities; each value
 * handed out comes from a provider at the moment injectMembers runs.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.signin.SignInView;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

/**
 * Immutable once constructed, because every field is final and injectMembers only reads them.
 */
public final class SigninActivity_MembersInjector implements MembersInjector<SigninActivity> {
   /**
    * Fields from here through _contactManagerProvider feed the sixteen SeldezoActivityBase fields
    * set at the start of injectMembers.
    */
   private final javax.inject.Provider<Logger> loggerProvider;
   private final javax.inject.Provider<Config> configProvider;
   private final javax.inject.Provider<Runner> _uiRunnerProvider;
   private final javax.inject.Provider<InactivityTimer> _inactivityTimerProvider;
   private final javax.inject.Provider<BackgroundHelper> _backgroundHelperProvider;
   private final javax.inject.Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;
   private final javax.inject.Provider<LanguageManager> _localeProvider;
   private final javax.inject.Provider<AudioManager> _audioManagerProvider;
   private final javax.inject.Provider<PttKeyProcessor> _keyProcessorProvider;
   private final javax.inject.Provider<ContactList> _contactListProvider;
   private final javax.inject.Provider<GetActiveAccountUseCase> _activeAccountProvider;
   private final javax.inject.Provider<SvcWrapper> _svcWrapperProvider;
   private final javax.inject.Provider<AccessibilityManager> _accessibilityManagerProvider;
   private final javax.inject.Provider<UiManager> _uiManagerProvider;
   private final javax.inject.Provider<PttBus> _pttBusProvider;
   private final javax.inject.Provider<ContactManager> _contactManagerProvider;
   /**
    * This field and the eight after it, through _alertButtonVisibilityUseCaseProvider, feed the
    * nine fields set through SeldezoActivity_MembersInjector.
    */
   private final javax.inject.Provider<Overlays> _overlaysProvider;
   private final javax.inject.Provider<DebugMenuActions> _debugUtilsProvider;
   private final javax.inject.Provider<UpdateAccount> _updateAccountProvider;
   private final javax.inject.Provider<AppInitDelayedAction> _appInitDelayedActionProvider;
   /**
    * Receives the constructor argument activitySignInManagerProvider, not the one named
    * signInManagerProvider; the two are separate fields of the same type.
    */
   private final javax.inject.Provider<SignInManager> _signInManagerProvider;
   private final javax.inject.Provider<AccountVerifier> _accountVerifierProvider;
   private final javax.inject.Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;
   private final javax.inject.Provider<EmergencyHelper> _emergencyHelperProvider;
   private final javax.inject.Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;
   /**
    * Starts the five providers read for PerformMeshSigninActivity's fields; the second
    * SignInManager provider below belongs to this group.
    */
   private final javax.inject.Provider<Navigator> _navigatorProvider;
   /**
    * This is a second SignInManager provider, separate from _signInManagerProvider. That one feeds
    * SeldezoActivity_MembersInjector; this one feeds PerformMeshSigninActivity_MembersInjector.
    * Nothing here assumes they yield the same instance or different ones.
    */
   private final javax.inject.Provider<SignInManager> signInManagerProvider;
   /**
    * Read once with get() for PerformMeshSigninActivity's accounts field, unlike _accountsProvider
    * below, which is wrapped in a Lazy for SigninActivity's own field.
    */
   private final javax.inject.Provider<Accounts> accountsProvider;
   private final javax.inject.Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;
   private final javax.inject.Provider<Permissions> permissionsProvider;
   /**
    * This field and the next two feed the three fields declared by SigninActivity itself.
    */
   private final javax.inject.Provider<SignInView> _signInNavigatorProvider;
   /**
    * Receives the constructor argument lazyAccountsProvider; injectMembers never calls get() on it
    * directly, only through DoubleCheck.lazy.
    */
   private final javax.inject.Provider<Accounts> _accountsProvider;
   private final javax.inject.Provider<ConsumerUpsellManager> _upsellManagerProvider;

   /**
    * Arguments are matched by position only, and two pairs share a type (SignInManager and
    * Accounts), so swapping either pair still compiles but sends each instance to the other field.
    */
   public SigninActivity_MembersInjector(
      javax.inject.Provider<com.seldezo.core.Logger> loggerProvider,
      javax.inject.Provider<com.seldezo.config.Config> configProvider,
      javax.inject.Provider<com.seldezo.util.Runner> uiRunnerProvider,
      javax.inject.Provider<com.seldezo.ui.InactivityTimer> inactivityTimerProvider,
      javax.inject.Provider<com.seldezo.ui.BackgroundHelper> backgroundHelperProvider,
      javax.inject.Provider<com.seldezo.lifecycle.ForegroundActivityTracker> foregroundActivityTrackerProvider,
      javax.inject.Provider<LanguageManager> localeProvider,
      javax.inject.Provider<AudioManager> audioManagerProvider,
      javax.inject.Provider<PttKeyProcessor> keyProcessorProvider,
      javax.inject.Provider<ContactList> contactListProvider,
      javax.inject.Provider<GetActiveAccountUseCase> activeAccountProvider,
      javax.inject.Provider<SvcWrapper> svcWrapperProvider,
      javax.inject.Provider<AccessibilityManager> accessibilityManagerProvider,
      javax.inject.Provider<UiManager> uiManagerProvider,
      javax.inject.Provider<PttBus> pttBusProvider,
      javax.inject.Provider<ContactManager> contactManagerProvider,
      javax.inject.Provider<Overlays> overlaysProvider,
      javax.inject.Provider<DebugMenuActions> debugUtilsProvider,
      javax.inject.Provider<UpdateAccount> updateAccountProvider,
      javax.inject.Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      javax.inject.Provider<SignInManager> activitySignInManagerProvider,
      javax.inject.Provider<AccountVerifier> accountVerifierProvider,
      javax.inject.Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      javax.inject.Provider<EmergencyHelper> emergencyHelperProvider,
      javax.inject.Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      javax.inject.Provider<Navigator> navigatorProvider,
      javax.inject.Provider<SignInManager> signInManagerProvider,
      javax.inject.Provider<Accounts> accountsProvider,
      javax.inject.Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      javax.inject.Provider<Permissions> permissionsProvider,
      javax.inject.Provider<SignInView> signInNavigatorProvider,
      javax.inject.Provider<Accounts> lazyAccountsProvider,
      javax.inject.Provider<ConsumerUpsellManager> upsellManagerProvider
   ) {
      // Arguments are stored without null checks; a null provider fails only later, when
      // injectMembers calls get() on it or, for a provider passed through as is, when the activity
      // uses it.
      this.loggerProvider = loggerProvider;
      this.configProvider = configProvider;
      this._uiRunnerProvider = uiRunnerProvider;
      this._inactivityTimerProvider = inactivityTimerProvider;
      this._backgroundHelperProvider = backgroundHelperProvider;
      this._foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
      this._localeProvider = localeProvider;
      this._audioManagerProvider = audioManagerProvider;
      this._keyProcessorProvider = keyProcessorProvider;
      this._contactListProvider = contactListProvider;
      this._activeAccountProvider = activeAccountProvider;
      this._svcWrapperProvider = svcWrapperProvider;
      this._accessibilityManagerProvider = accessibilityManagerProvider;
      this._uiManagerProvider = uiManagerProvider;
      this._pttBusProvider = pttBusProvider;
      this._contactManagerProvider = contactManagerProvider;
      this._overlaysProvider = overlaysProvider;
      this._debugUtilsProvider = debugUtilsProvider;
      this._updateAccountProvider = updateAccountProvider;
      this._appInitDelayedActionProvider = appInitDelayedActionProvider;
      // The parameter and field names differ here, which keeps this provider apart from
      // signInManagerProvider further down.
      this._signInManagerProvider = activitySignInManagerProvider;
      this._accountVerifierProvider = accountVerifierProvider;
      this._imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
      this._emergencyHelperProvider = emergencyHelperProvider;
      this._alertButtonVisibilityUseCaseProvider = alertButtonVisibilityUseCaseProvider;
      this._navigatorProvider = navigatorProvider;
      this.signInManagerProvider = signInManagerProvider;
      this.accountsProvider = accountsProvider;
      this.introFlowNextScreenUseCaseProvider = introFlowNextScreenUseCaseProvider;
      this.permissionsProvider = permissionsProvider;
      this._signInNavigatorProvider = signInNavigatorProvider;
      // Same renaming as above: lazyAccountsProvider lands in _accountsProvider, while
      // accountsProvider lands in the field of that exact name.
      this._accountsProvider = lazyAccountsProvider;
      this._upsellManagerProvider = upsellManagerProvider;
   }

   /**
    * Forwards its 33 arguments to the constructor in the same order and returns the result as a
    * MembersInjector, so callers see only that interface.
    */
   public static MembersInjector<SigninActivity> create(
      javax.inject.Provider<com.seldezo.core.Logger> loggerProvider,
      javax.inject.Provider<com.seldezo.config.Config> configProvider,
      javax.inject.Provider<com.seldezo.util.Runner> uiRunnerProvider,
      javax.inject.Provider<com.seldezo.ui.InactivityTimer> inactivityTimerProvider,
      javax.inject.Provider<com.seldezo.ui.BackgroundHelper> backgroundHelperProvider,
      javax.inject.Provider<com.seldezo.lifecycle.ForegroundActivityTracker> foregroundActivityTrackerProvider,
      javax.inject.Provider<LanguageManager> localeProvider,
      javax.inject.Provider<AudioManager> audioManagerProvider,
      javax.inject.Provider<PttKeyProcessor> keyProcessorProvider,
      javax.inject.Provider<ContactList> contactListProvider,
      javax.inject.Provider<GetActiveAccountUseCase> activeAccountProvider,
      javax.inject.Provider<SvcWrapper> svcWrapperProvider,
      javax.inject.Provider<AccessibilityManager> accessibilityManagerProvider,
      javax.inject.Provider<UiManager> uiManagerProvider,
      javax.inject.Provider<PttBus> pttBusProvider,
      javax.inject.Provider<ContactManager> contactManagerProvider,
      javax.inject.Provider<Overlays> overlaysProvider,
      javax.inject.Provider<DebugMenuActions> debugUtilsProvider,
      javax.inject.Provider<UpdateAccount> updateAccountProvider,
      javax.inject.Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      javax.inject.Provider<SignInManager> activitySignInManagerProvider,
      javax.inject.Provider<AccountVerifier> accountVerifierProvider,
      javax.inject.Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      javax.inject.Provider<EmergencyHelper> emergencyHelperProvider,
      javax.inject.Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      javax.inject.Provider<Navigator> navigatorProvider,
      javax.inject.Provider<SignInManager> signInManagerProvider,
      javax.inject.Provider<Accounts> accountsProvider,
      javax.inject.Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      javax.inject.Provider<Permissions> permissionsProvider,
      javax.inject.Provider<SignInView> signInNavigatorProvider,
      javax.inject.Provider<Accounts> lazyAccountsProvider,
      javax.inject.Provider<ConsumerUpsellManager> upsellManagerProvider
   ) {
      return new SigninActivity_MembersInjector(
         loggerProvider,
         configProvider,
         uiRunnerProvider,
         inactivityTimerProvider,
         backgroundHelperProvider,
         foregroundActivityTrackerProvider,
         localeProvider,
         audioManagerProvider,
         keyProcessorProvider,
         contactListProvider,
         activeAccountProvider,
         svcWrapperProvider,
         accessibilityManagerProvider,
         uiManagerProvider,
         pttBusProvider,
         contactManagerProvider,
         overlaysProvider,
         debugUtilsProvider,
         updateAccountProvider,
         appInitDelayedActionProvider,
         activitySignInManagerProvider,
         accountVerifierProvider,
         imageButtonVisibilityUseCaseProvider,
         emergencyHelperProvider,
         alertButtonVisibilityUseCaseProvider,
         navigatorProvider,
         signInManagerProvider,
         accountsProvider,
         introFlowNextScreenUseCaseProvider,
         permissionsProvider,
         signInNavigatorProvider,
         lazyAccountsProvider,
         upsellManagerProvider
      );
   }

   /**
    * Sets SigninActivity's Lazy accounts field; injectMembers passes a DoubleCheck.lazy wrapper,
    * so Accounts is only requested when the activity first calls get().
    */
   public static void inject_accountsProvider(SigninActivity activity, Lazy<Accounts> accounts) {
      activity._accountsProvider = accounts;
   }

   /**
    * Receives an already resolved SignInView, so the activity holds one fixed instance rather than
    * a provider.
    */
   public static void inject_signInNavigator(SigninActivity activity, SignInView signInNavigator) {
      activity._signInNavigator = signInNavigator;
   }

   /**
    * Stores the provider itself, so injection never creates a ConsumerUpsellManager and each later
    * get() by the activity goes back to the provider.
    */
   public static void inject_upsellManagerProvider(SigninActivity activity, javax.inject.Provider<ConsumerUpsellManager> upsellManagerProvider) {
      activity._upsellManagerProvider = upsellManagerProvider;
   }

   /**
    * Injection runs from the most general injector to this class: SeldezoActivityBase first, then
    * SeldezoActivity, then PerformMeshSigninActivity, then SigninActivity's own fields. Fields
    * declared higher up are therefore set before those declared lower down. Three styles are
    * mixed. get() resolves now and fixes the instance for this activity. Passing the provider
    * defers every lookup to the activity. DoubleCheck.lazy defers until first use and then caches.
    * Changing a field's style changes when its dependency is created and whether repeated reads
    * see the same object.
    */
   @Override
   public void injectMembers(SigninActivity activity) {
      // Each get() below runs in the order written, so any work a provider does while creating its
      // object happens in that order; if one throws, injectMembers stops and every later field of
      // the activity stays unset.
      SeldezoActivityBase_MembersInjector.injectLogger(activity, this.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(activity, this.configProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(activity, this._uiRunnerProvider.get());
      // The InactivityTimer provider is passed through rather than resolved, so no timer is
      // created during injection.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(activity, this._inactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(activity, this._backgroundHelperProvider.get());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(activity, this._foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(activity, this._localeProvider.get());
      // Here and on the next two lines the activity receives providers, so AudioManager,
      // PttKeyProcessor and ContactList are each requested only when the activity calls get().
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(activity, this._audioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(activity, this._keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_contactListProvider(activity, this._contactListProvider);
      // A new Lazy is made on each injectMembers call, so the cached use case lives in the Lazy
      // given to this activity; whether other activities end up with the same object depends on
      // the provider.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(activity, DoubleCheck.lazy(this._activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(activity, this._svcWrapperProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(activity, this._accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(activity, this._uiManagerProvider.get());
      // PttBus is wrapped the same way: nothing is created until the activity's first get(), and
      // later calls return that first result.
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(activity, DoubleCheck.lazy(this._pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(activity, this._contactManagerProvider.get());
      // Despite the method name, the activity receives the Overlays provider, not an Overlays
      // instance.
      SeldezoActivity_MembersInjector.inject_overlays(activity, this._overlaysProvider);
      // DebugMenuActions and UpdateAccount on the next line are both deferred and cached per
      // activity through DoubleCheck.lazy.
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(activity, DoubleCheck.lazy(this._debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(activity, DoubleCheck.lazy(this._updateAccountProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(activity, this._appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_signInManager(activity, this._signInManagerProvider.get());
      // AccountVerifier is passed as a provider and is never resolved during injection.
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(activity, this._accountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(activity, this._imageButtonVisibilityUseCaseProvider.get());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(activity, this._emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(activity, this._alertButtonVisibilityUseCaseProvider.get());
      // Navigator is resolved eagerly, after all SeldezoActivity fields have already been
      // assigned.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(activity, this._navigatorProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(activity, this.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(activity, this.accountsProvider.get());
      // Only this PerformMeshSigninActivity dependency is passed as a provider, so
      // IntroFlowNextScreenUseCase is requested each time the activity calls get().
      PerformMeshSigninActivity_MembersInjector.injectIntroFlowNextScreenUseCase(activity, this.introFlowNextScreenUseCaseProvider);
      PerformMeshSigninActivity_MembersInjector.injectPermissions(activity, this.permissionsProvider.get());
      // From here on, the activity's own fields are set through this class's static methods
      // instead of a parent injector's.
      inject_signInNavigator(activity, this._signInNavigatorProvider.get());
      // Wraps the lazy Accounts provider per call; the Lazy calls that provider at most once and
      // caches the result for this activity.
      inject_accountsProvider(activity, DoubleCheck.lazy(this._accountsProvider));
      // The last assignment passes the upsell provider through unchanged, so the activity decides
      // when, and how often, to ask for a ConsumerUpsellManager.
      inject_upsellManagerProvider(activity, this._upsellManagerProvider);
   }
}
