/*
 * Dagger members injector that fills the @Inject fields of AddUserActivity and of the classes it
 * extends from a fixed set of providers. create and the constructor only store the providers, and
 * nothing is resolved until injectMembers runs on an instance. That method passes each member to
 * static setters on the SeldezoActivityBase and SeldezoActivity injectors, then sets this
 * activity's permissions and findUsers fields through its own static setters. A member arrives in
 * one of three forms: a value resolved at injection time, the Provider itself, or a
 * DoubleCheck.lazy wrapper that resolves on the first get and then keeps that value.
 */
package com.seldezo.ui;

import com.seldezo.client.accounts.UpdateAccount;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.FindUsersUseCase;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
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
 * Final and holds nothing but providers, so one instance can inject any number of activities; each
 * injectMembers call resolves again from the same providers.
 */
public final class AddUserActivity_MembersInjector implements MembersInjector<AddUserActivity> {
  /**
   * Resolved with get() during injection, so the activity receives the value. The same holds for
   * config, uiRunner, backgroundHelper, foregroundActivityTracker, locale, svcWrapper,
   * accessibilityManager, uiManager, contactManager, appInitDelayedAction, signInManager, the two
   * visibility use cases, emergencyHelper, permissions and findUsers.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Handed to the activity as the Provider itself, so the activity resolves it whenever it asks.
   * audioManager, keyProcessor, contactList, overlays and accountVerifier are passed the same way.
   */
  private final Provider<InactivityTimer> inactivityTimerProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> localeProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<PttKeyProcessor> keyProcessorProvider;

  private final Provider<ContactList> contactListProvider;

  /**
   * Wrapped in DoubleCheck.lazy before injection, so the use case is created on the first get()
   * and reused after that. This matches the activity's _activeAccount.get().invoke() calls.
   * pttBus, debugUtils and updateAccount are wrapped the same way.
   */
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

  /**
   * Feeds the activity's own permissions field, which importContacts reads.
   */
  private final Provider<Permissions> permissionsProvider;

  /**
   * Feeds findUsers, the search entry point that startSearch calls.
   */
  private final Provider<FindUsersUseCase> findUsersProvider;

  /**
   * Stores each provider as given, in the same order as create's parameters. It neither checks any
   * of them for null nor resolves any of them.
   */
  public AddUserActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<DebugMenuActions> debugUtilsProvider, Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<Permissions> permissionsProvider, Provider<FindUsersUseCase> findUsersProvider) {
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
    this.permissionsProvider = permissionsProvider;
    this.findUsersProvider = findUsersProvider;
  }

  /**
   * Returns a new injector typed as MembersInjector, so callers see only injectMembers.
   */
  public static MembersInjector<AddUserActivity> create(Provider<Logger> loggerProvider,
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
      Provider<DebugMenuActions> debugUtilsProvider, Provider<UpdateAccount> updateAccountProvider,
      Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AccountVerifier> accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyHelper> emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<Permissions> permissionsProvider, Provider<FindUsersUseCase> findUsersProvider) {
    return new AddUserActivity_MembersInjector(loggerProvider, configProvider, uiRunnerProvider, inactivityTimerProvider, backgroundHelperProvider, foregroundActivityTrackerProvider, localeProvider, audioManagerProvider, keyProcessorProvider, contactListProvider, activeAccountProvider, svcWrapperProvider, accessibilityManagerProvider, uiManagerProvider, pttBusProvider, contactManagerProvider, overlaysProvider, debugUtilsProvider, updateAccountProvider, appInitDelayedActionProvider, signInManagerProvider, accountVerifierProvider, imageButtonVisibilityUseCaseProvider, emergencyHelperProvider, alertButtonVisibilityUseCaseProvider, permissionsProvider, findUsersProvider);
  }

  /**
   * Base-class members are filled first, then SeldezoActivity members, then this activity's own
   * fields. By the end every listed member is set.
   */
  @Override
  public void injectMembers(AddUserActivity instance) {
    // Each get() here runs during injection, so a failure to build one of these members surfaces
    // here rather than on the member's first use.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, uiRunnerProvider.get());
    // The provider itself is passed, not a value.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, keyProcessorProvider);
    SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, contactListProvider);
    // A new DoubleCheck.lazy is made on every injectMembers call. The cached use case is therefore
    // shared within one activity instance but not across instances.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, contactManagerProvider.get());
    // From here the SeldezoActivity_MembersInjector setters are used; overlays goes in as a
    // Provider.
    SeldezoActivity_MembersInjector.inject_overlays(instance, overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_signInManager(instance, signInManagerProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, alertButtonVisibilityUseCaseProvider.get());
    // Both go through the public static setters below, which assign the activity's protected
    // fields directly; that works because this class shares the activity's package.
    injectPermissions(instance, permissionsProvider.get());
    injectFindUsers(instance, findUsersProvider.get());
  }

  /**
   * A plain field assignment with no null check. It can be called on its own to set only this
   * field.
   */
  public static void injectPermissions(AddUserActivity instance, Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Same pattern for findUsers. startSearch calls the field without a null check, so this must run
   * before the first query.
   */
  public static void injectFindUsers(AddUserActivity instance, FindUsersUseCase findUsers) {
    instance.findUsers = findUsers;
  }
}
