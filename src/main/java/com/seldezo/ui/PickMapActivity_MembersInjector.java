/*
 * Holds one Provider for each dependency that PickMapActivity and its base class receive. It hands
 * each one over in one of three forms: an instance resolved now through get(), the Provider itself
 * so the activity can resolve it later, or a DoubleCheck.lazy wrapper that calls the provider on
 * first use and caches the result. The two ContactManager providers feed two different members:
 * the base class's contactManager, resolved at injection time, and PickMapActivity's lazy
 * _contactManagerProvider.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.history.HistoryList;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills PickMapActivity's fields from providers: the SeldezoActivityBase members first, then this
 * class's two fields.
 */
public final class PickMapActivity_MembersInjector implements MembersInjector<PickMapActivity> {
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
    /**
     * Same type as the next field but a separate binding: this one fills the base class member
     * eagerly, the next is wrapped lazily for PickMapActivity's own field.
     */
    private final Provider<ContactManager> _contactManagerProvider;
    private final Provider<ContactManager> _contactManagerProvider2;
    private final Provider<HistoryList> _historyProvider;

    /**
     * Arguments are matched by position only, so this constructor, create and the generated call
     * sites must keep the same parameter order.
     */
    public PickMapActivity_MembersInjector(Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider, Provider<BackgroundHelper> _backgroundHelperProvider, Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider, Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider, Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider,
            Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider, Provider<ContactManager> _contactManagerProvider, Provider<ContactManager> _contactManagerProvider2, Provider<HistoryList> _historyProvider) {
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
        this._contactManagerProvider2 = _contactManagerProvider2;
        this._historyProvider = _historyProvider;
    }

    /**
     * Static factory with the same parameter list as the constructor.
     */
    public static MembersInjector<PickMapActivity> create(Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider, Provider<BackgroundHelper> _backgroundHelperProvider, Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider, Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider, Provider<ContactList> _contactListProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider, Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider, Provider<ContactManager> _contactManagerProvider, Provider<ContactManager> _contactManagerProvider2, Provider<HistoryList> _historyProvider) {
        return new PickMapActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _contactListProvider, _activeAccountProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _contactManagerProvider2, _historyProvider);
    }

    /**
     * Writes the field directly; this works because the field is protected and this class is in
     * the same package.
     */
    public static void inject_contactManagerProvider(PickMapActivity instance, Lazy<ContactManager> _contactManagerProvider) {
        instance._contactManagerProvider = _contactManagerProvider;
    }

    /**
     * Stores the raw Provider, so every get() by the activity asks the binding again.
     */
    public static void inject_historyProvider(PickMapActivity instance, Provider<HistoryList> _historyProvider) {
        instance._historyProvider = _historyProvider;
    }

    /**
     * Calls that pass provider.get() resolve their dependency at injection time; calls that pass
     * the provider, or a lazy wrapper, defer it until the activity asks for it.
     */
    @Override
    public void injectMembers(PickMapActivity instance) {
        SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
        SeldezoActivityBase_MembersInjector.inject_contactListProvider(instance, _contactListProvider);
        // DoubleCheck.lazy calls the provider on its first get() and returns that same instance on
        // every later call.
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
        // The second ContactManager binding is not resolved here; it is requested only when
        // PickMapActivity first calls get() on the Lazy.
        inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerProvider2));
        inject_historyProvider(instance, _historyProvider);
    }
}
