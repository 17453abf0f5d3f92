/*
 * Fills a SendLocationActivity's injected fields from a fixed set of providers. The constructor,
 * or create, only stores one provider per dependency, and injectMembers then sets the base-class
 * fields through SeldezoActivityBase_MembersInjector before setting the three fields the activity
 * declares itself. Each field receives one of three forms: an instance resolved during injection
 * with get(), the Provider itself so the activity resolves it later, or a DoubleCheck.lazy wrapper
 * that calls the provider on first use and reuses that value.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.SendLocationHelper;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SendLocationActivity_MembersInjector implements MembersInjector<SendLocationActivity> {
    /**
     * One provider per injected field; they are only stored here and nothing is resolved before
     * injectMembers runs.
     */
    private final Provider<Logger> loggerProvider;

    private final Provider<Config> configProvider;

    private final Provider<Runner> _uiRunnerProvider;

    private final Provider<InactivityTimer> _inactivityTimerProvider;

    private final Provider<BackgroundHelper> _backgroundHelperProvider;

    private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

    private final Provider<LanguageManager> _localeProvider;

    private final Provider<AudioManager> _audioManagerProvider;

    private final Provider<PttKeyProcessor> _keyProcessorProvider;

    private final Provider<ContactList> _contactListProvider;

    private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

    private final Provider<SvcWrapper> _svcWrapperProvider;

    private final Provider<AccessibilityManager> _accessibilityManagerProvider;

    private final Provider<UiManager> _uiManagerProvider;

    private final Provider<PttBus> _pttBusProvider;

    private final Provider<ContactManager> _contactManagerProvider;

    /**
     * Wrapped in DoubleCheck.lazy during injection, matching the activity's Lazy<PowerManager>
     * field.
     */
    private final Provider<PowerManager> _powerManagerProvider;

    /**
     * Handed on as a Provider, not resolved; the activity calls get() in onCreate to obtain its
     * helper.
     */
    private final Provider<SendLocationHelper> _sendLocationHelperFactoryProvider;

    private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

    /**
     * Stores the providers unchanged; no dependency is built or checked until injectMembers.
     */
    public SendLocationActivity_MembersInjector(Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider, Provider<BackgroundHelper> _backgroundHelperProvider, Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider, Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider, Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider, Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider, Provider<ContactManager> _contactManagerProvider, Provider<PowerManager> _powerManagerProvider, Provider<SendLocationHelper> _sendLocationHelperFactoryProvider, Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider) {
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this._uiRunnerProvider = _uiRunnerProvider;
        this._inactivityTimerProvider = _inactivityTimerProvider;
        this._backgroundHelperProvider = _backgroundHelperProvider;
        this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
        this._localeProvider = _localeProvider;
        this._audioManagerProvider = _audioManagerProvider;
        this._keyProcessorProvider = _keyProcessorProvider;
        this._contactListProvider = _contactListProvider;
        this._activeAccountProvider = _activeAccountProvider;
        this._svcWrapperProvider = _svcWrapperProvider;
        this._accessibilityManagerProvider = _accessibilityManagerProvider;
        this._uiManagerProvider = _uiManagerProvider;
        this._pttBusProvider = _pttBusProvider;
        this._contactManagerProvider = _contactManagerProvider;
        this._powerManagerProvider = _powerManagerProvider;
        this._sendLocationHelperFactoryProvider = _sendLocationHelperFactoryProvider;
        this._alertButtonVisibilityUseCaseProvider = _alertButtonVisibilityUseCaseProvider;
    }

    /**
     * Static factory that forwards every provider to the constructor in the same order.
     */
    public static MembersInjector<SendLocationActivity> create(Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider, Provider<BackgroundHelper> _backgroundHelperProvider, Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider, Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider, Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider, Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider, Provider<ContactManager> _contactManagerProvider, Provider<PowerManager> _powerManagerProvider, Provider<SendLocationHelper> _sendLocationHelperFactoryProvider, Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider) {
        return new SendLocationActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _powerManagerProvider, _sendLocationHelperFactoryProvider, _alertButtonVisibilityUseCaseProvider);
    }

    /**
     * Assigns the already-resolved use case, which confirmSendLocation calls for contacts that do
     * not match the account's muted flag.
     */
    public static void inject_alertButtonVisibilityUseCase(SendLocationActivity instance,
            AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase) {
        instance._alertButtonVisibilityUseCase = _alertButtonVisibilityUseCase;
    }

    /**
     * Stores the Lazy as given; onPause calls get() on it to schedule the delayed lock release.
     */
    public static void inject_powerManagerProvider(SendLocationActivity instance,
            Lazy<PowerManager> _powerManagerProvider) {
        instance._powerManagerProvider = _powerManagerProvider;
    }

    /**
     * Stores the provider itself so onCreate can call get() on it.
     */
    public static void inject_sendLocationHelperFactory(SendLocationActivity instance,
            Provider<SendLocationHelper> _sendLocationHelperFactory) {
        instance._sendLocationHelperFactory = _sendLocationHelperFactory;
    }

    /**
     * Base-class fields are set first, then the three fields declared by the activity.
     */
    @Override
    public void injectMembers(SendLocationActivity instance) {
        SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
        // This base field and those at the audio manager, key processor and contact list receive
        // the Provider itself, so nothing behind them is resolved here.
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
        SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
        // The active account use case and the bus are wrapped in DoubleCheck.lazy: the provider
        // runs on the first get() and that value is reused, e.g. onCreate and confirmSendLocation
        // both read _activeAccount and see the same use case.
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
        // The provider is not called here; the first get(), made from onPause, calls it.
        inject_powerManagerProvider(instance, DoubleCheck.lazy(_powerManagerProvider));
        inject_sendLocationHelperFactory(instance, _sendLocationHelperFactoryProvider);
        // Resolved right away with get(), unlike the two fields above.
        inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    }
}
