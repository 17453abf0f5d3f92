/*
 * Builds a ClientBootstrap for the Dagger object graph from 48 injected providers, choosing for
 * each dependency how early it is resolved. The constructor, and the static create wrapper around
 * it, only store the providers; nothing is resolved until get() runs. Each get() call resolves
 * seven values at once and hands five providers through unchanged so ClientBootstrap can request
 * instances itself. It wraps the remaining 36 providers in DoubleCheck lazies that fetch their
 * value on first use. get() then forwards everything through newInstance, which passes its
 * arguments straight to the ClientBootstrap constructor in the same positional order, so the three
 * argument lists must stay aligned.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStateTracker;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.recents.Recents;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.util.Time;
import com.seldezo.flags.ExternalConfigSetup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

/**
 * As a Dagger Factory this is a javax.inject Provider of ClientBootstrap, but it keeps no built
 * instance of its own. Every call to get() therefore constructs a fresh ClientBootstrap with fresh
 * Lazy wrappers around the stored providers.
 */
public final class SeldezoClientHelper_Factory implements Factory<ClientBootstrap> {
    /**
     * Fields are declared in a different order from the constructor parameters, so this listing
     * says nothing about positions. The assignments in the constructor decide which positional
     * argument lands in which field, and they are the place to check when a dependency is added or
     * moved.
     */
    private final Provider<Accounts> accountsProvider;
    private final Provider<AnalyticsController> analyticsControllerProvider;
    private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;
    private final Provider<Alerter> alerterProvider;
    private final Provider<BluetoothLeClientInterface> bluetoothLeClientProvider;
    private final Provider<CallAlertFilter> callAlertFilterProvider;
    private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;
    private final Provider<CodecFactory> codecFactoryProvider;
    private final Provider<CommandRunner> commandRunnerProvider;
    private final Provider<ContactListProvider> contactListProvider;
    private final Provider<ContactManager> contactManagerProvider;
    /**
     * Holds the NotificationQueue provider, which is the fourth constructor argument. get() only
     * ever hands it on wrapped in a Lazy, so the queue is not requested while ClientBootstrap is
     * being built.
     */
    private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;
    private final Provider<ContactSelector> contactSelectorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;
    private final Provider<Crypto> cryptoProvider;
    private final Provider<DefaultContactTracker> defaultContactTrackerProvider;
    private final Provider<Emergency> emergencyProvider;
    private final Provider<FavoritesManager> favoritesProvider;
    private final Provider<FirebaseConfig> firebaseConfigProvider;
    private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;
    /**
     * The Optional itself is resolved eagerly in get(). Whether an ExternalConfigSetup is present
     * is therefore fixed at construction time, and ClientBootstrap receives the Optional directly
     * rather than a Lazy or Provider.
     */
    private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider;
    private final Provider<HistoryDownloader> historyDownloaderProvider;
    /**
     * Holds the HttpClient provider, which get() passes through unwrapped. ClientBootstrap may
     * call get() on it as often as it likes, and each call goes back to the binding instead of
     * returning a cached value.
     */
    private final Provider<HttpClient> httpClientFactoryProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<MessageEnvironment> messageEnvironmentProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MessageNotificationManager> messageNotificationManagerProvider;
    private final Provider<MessageImageLoader> messageImageLoaderProvider;
    private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
    private final Provider<OnlineStateTracker> onlineStateProvider;
    private final Provider<PersistingProfileCache> persistingProfileCacheProvider;
    private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;
    private final Provider<Permissions> permissionsProvider;
    private final Provider<PluginRegistry> pluginRegistryProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<PttBus> pttBusProvider;
    private final Provider<PttButtons> pttButtonsProvider;
    private final Provider<PttErrorAnalytics> pttErrorAnalyticsProvider;
    private final Provider<PushNotifications> pushNotificationsProvider;
    private final Provider<Recents> recentsProvider;
    private final Provider<SessionEnvironment> sessionEnvironmentProvider;
    private final Provider<SignInManager> signInManagerProvider;
    private final Provider<Time> timeProvider;
    /**
     * Holds the ProfileManager provider, the sixth constructor argument. Like the
     * PersistingProfileCache, CommandRunner, MessageImageLoader and HttpClient providers, it
     * reaches ClientBootstrap as a plain Provider.
     */
    private final Provider<ProfileManager> temporaryProfileCacheProvider;
    private final Provider<UiManager> uiManagerProvider;
    private final Provider<UpsellTagManager> upsellTagManagerProvider;

    /**
     * Stores each provider without calling it, so building the factory never triggers creation of
     * any dependency. Cycles or costly bindings only come into play once get() runs.
     */
    public SeldezoClientHelper_Factory(Provider<Context> provider, Provider<Logger> provider2, Provider<LanguageManager> provider3, Provider<NotificationQueue> provider4, Provider<PhoneCallStateMonitor> provider5, Provider<ProfileManager> provider6, Provider<PersistingProfileCache> provider7, Provider<CommandRunner> provider8, Provider<PluginRegistry> provider9, Provider<OnlineStateTracker> provider10, Provider<Alerter> provider11, Provider<MessageManager> provider12, Provider<UiManager> provider13, Provider<ContactManager> provider14, Provider<SessionEnvironment> provider15, Provider<NetworkCoreEnvironment> provider16, Provider<MessageEnvironment> provider17, Provider<PttBus> provider18, Provider<DefaultContactTracker> provider19, Provider<Accounts> provider20, Provider<Emergency> provider21, Provider<Optional<ExternalConfigSetup>> provider22, Provider<MessageNotificationManager> provider23, Provider<CrosslinkPictureCacheManager> provider24, Provider<MessageImageLoader> provider25, Provider<HistoryDownloader> provider26, Provider<UpsellTagManager> provider27, Provider<Permissions> provider28, Provider<AppClosedAnalytics> provider29, Provider<BluetoothLeClientInterface> provider30, Provider<Crypto> provider31, Provider<SignInManager> provider32, Provider<AnalyticsController> provider33, Provider<FirebaseConfig> provider34, Provider<PowerManager> provider35, Provider<ForegroundActivityTracker> provider36, Provider<CodecFactory> provider37, Provider<Recents> provider38, Provider<CallAlertFilter> provider39, Provider<ChannelAutoDisconnect> provider40, Provider<HttpClient> provider41, Provider<Time> provider42, Provider<ContactSelector> provider43, Provider<PttButtons> provider44, Provider<PushNotifications> provider45, Provider<ContactListProvider> provider46, Provider<FavoritesManager> provider47, Provider<PttErrorAnalytics> provider48) {
        // Each assignment pairs a parameter position with a field. For example, provider20 feeds
        // accountsProvider and provider42 feeds timeProvider. Swapping two same-typed positions
        // would compile only if the types matched, and every type here is distinct, so a mismatch
        // shows up as a type error.
        this.contextProvider = provider;
        this.loggerProvider = provider2;
        this.languageManagerProvider = provider3;
        this.contactInvitationNotificationManagerProvider = provider4;
        this.phoneCallStateMonitorProvider = provider5;
        this.temporaryProfileCacheProvider = provider6;
        this.persistingProfileCacheProvider = provider7;
        this.commandRunnerProvider = provider8;
        this.pluginRegistryProvider = provider9;
        this.onlineStateProvider = provider10;
        this.alerterProvider = provider11;
        this.messageManagerProvider = provider12;
        this.uiManagerProvider = provider13;
        this.contactManagerProvider = provider14;
        this.sessionEnvironmentProvider = provider15;
        this.networkEnvironmentProvider = provider16;
        this.messageEnvironmentProvider = provider17;
        this.pttBusProvider = provider18;
        this.defaultContactTrackerProvider = provider19;
        this.accountsProvider = provider20;
        this.emergencyProvider = provider21;
        this.externalConfigSetupProvider = provider22;
        this.messageNotificationManagerProvider = provider23;
        this.crosslinkPictureCacheManagerProvider = provider24;
        this.messageImageLoaderProvider = provider25;
        this.historyDownloaderProvider = provider26;
        this.upsellTagManagerProvider = provider27;
        this.permissionsProvider = provider28;
        this.appClosedAnalyticsProvider = provider29;
        this.bluetoothLeClientProvider = provider30;
        this.cryptoProvider = provider31;
        this.signInManagerProvider = provider32;
        this.analyticsControllerProvider = provider33;
        this.firebaseConfigProvider = provider34;
        this.powerManagerProvider = provider35;
        this.foregroundActivityTrackerProvider = provider36;
        this.codecFactoryProvider = provider37;
        this.recentsProvider = provider38;
        this.callAlertFilterProvider = provider39;
        this.channelAutoDisconnectProvider = provider40;
        this.httpClientFactoryProvider = provider41;
        this.timeProvider = provider42;
        this.contactSelectorProvider = provider43;
        this.pttButtonsProvider = provider44;
        this.pushNotificationsProvider = provider45;
        this.contactListProvider = provider46;
        this.favoritesProvider = provider47;
        this.pttErrorAnalyticsProvider = provider48;
    }

    /**
     * Static entry point that forwards all 48 providers, in the same order, to the constructor.
     * Callers wiring the graph use this rather than new, so its parameter order must track the
     * constructor's.
     */
    public static SeldezoClientHelper_Factory create(Provider<Context> provider, Provider<Logger> provider2, Provider<LanguageManager> provider3, Provider<NotificationQueue> provider4, Provider<PhoneCallStateMonitor> provider5, Provider<ProfileManager> provider6, Provider<PersistingProfileCache> provider7, Provider<CommandRunner> provider8, Provider<PluginRegistry> provider9, Provider<OnlineStateTracker> provider10, Provider<Alerter> provider11, Provider<MessageManager> provider12, Provider<UiManager> provider13, Provider<ContactManager> provider14, Provider<SessionEnvironment> provider15, Provider<NetworkCoreEnvironment> provider16, Provider<MessageEnvironment> provider17, Provider<PttBus> provider18, Provider<DefaultContactTracker> provider19, Provider<Accounts> provider20, Provider<Emergency> provider21, Provider<Optional<ExternalConfigSetup>> provider22, Provider<MessageNotificationManager> provider23, Provider<CrosslinkPictureCacheManager> provider24, Provider<MessageImageLoader> provider25, Provider<HistoryDownloader> provider26, Provider<UpsellTagManager> provider27, Provider<Permissions> provider28, Provider<AppClosedAnalytics> provider29, Provider<BluetoothLeClientInterface> provider30, Provider<Crypto> provider31, Provider<SignInManager> provider32, Provider<AnalyticsController> provider33, Provider<FirebaseConfig> provider34, Provider<PowerManager> provider35, Provider<ForegroundActivityTracker> provider36, Provider<CodecFactory> provider37, Provider<Recents> provider38, Provider<CallAlertFilter> provider39, Provider<ChannelAutoDisconnect> provider40, Provider<HttpClient> provider41, Provider<Time> provider42, Provider<ContactSelector> provider43, Provider<PttButtons> provider44, Provider<PushNotifications> provider45, Provider<ContactListProvider> provider46, Provider<FavoritesManager> provider47, Provider<PttErrorAnalytics> provider48) {
        return new SeldezoClientHelper_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36, provider37, provider38, provider39, provider40, provider41, provider42, provider43, provider44, provider45, provider46, provider47, provider48);
    }

    /**
     * Takes already-prepared arguments and does no resolution itself. The parameter kinds encode
     * the policy that get() applies. Plain types such as Context, Logger, LanguageManager, Crypto,
     * Time and PttErrorAnalytics are live instances. Provider parameters may yield a value per
     * call. Lazy parameters compute their value at most once per wrapper.
     */
    public static ClientBootstrap newInstance(Context context, Logger logger, LanguageManager languageManager, Lazy<NotificationQueue> lazy, Lazy<PhoneCallStateMonitor> lazy2, Provider<ProfileManager> provider, Provider<PersistingProfileCache> provider2, Provider<CommandRunner> provider3, Lazy<PluginRegistry> lazy3, Lazy<OnlineStateTracker> lazy4, Lazy<Alerter> lazy5, Lazy<MessageManager> lazy6, Lazy<UiManager> lazy7, Lazy<ContactManager> lazy8, Lazy<SessionEnvironment> lazy9, Lazy<NetworkCoreEnvironment> lazy10, Lazy<MessageEnvironment> lazy11, Lazy<PttBus> lazy12, Lazy<DefaultContactTracker> lazy13, Lazy<Accounts> lazy14, Lazy<Emergency> lazy15, Optional<ExternalConfigSetup> optional, Lazy<MessageNotificationManager> lazy16, Lazy<CrosslinkPictureCacheManager> lazy17, Provider<MessageImageLoader> provider4, Lazy<HistoryDownloader> lazy18, Lazy<UpsellTagManager> lazy19, Lazy<Permissions> lazy20, Lazy<AppClosedAnalytics> lazy21, Lazy<BluetoothLeClientInterface> lazy22, Crypto crypto, Lazy<SignInManager> lazy23, Lazy<AnalyticsController> lazy24, Lazy<FirebaseConfig> lazy25, Lazy<PowerManager> lazy26, Lazy<ForegroundActivityTracker> lazy27, Lazy<CodecFactory> lazy28, Lazy<Recents> lazy29, Lazy<CallAlertFilter> lazy30, Lazy<ChannelAutoDisconnect> lazy31, Provider<HttpClient> provider5, Time time, Lazy<ContactSelector> lazy32, Lazy<PttButtons> lazy33, Lazy<PushNotifications> lazy34, Lazy<ContactListProvider> lazy35, Lazy<FavoritesManager> lazy36, PttErrorAnalytics pttErrorAnalytics) {
        // Passes all 48 arguments positionally to the ClientBootstrap constructor with no
        // reordering. The numbering of lazyN and providerN here follows their position among
        // arguments of the same kind, not the factory's providerN numbering.
        return new ClientBootstrap(context, logger, languageManager, lazy, lazy2, provider, provider2, provider3, lazy3, lazy4, lazy5, lazy6, lazy7, lazy8, lazy9, lazy10, lazy11, lazy12, lazy13, lazy14, lazy15, optional, lazy16, lazy17, provider4, lazy18, lazy19, lazy20, lazy21, lazy22, crypto, lazy23, lazy24, lazy25, lazy26, lazy27, lazy28, lazy29, lazy30, lazy31, provider5, time, lazy32, lazy33, lazy34, lazy35, lazy36, pttErrorAnalytics);
    }

    /**
     * Called by the graph whenever a ClientBootstrap is needed. Because nothing is cached here,
     * two calls produce two independent objects, each with its own set of Lazy wrappers.
     */
    @Override // javax.inject.Provider
    public ClientBootstrap get() {
        // Java evaluates these arguments left to right. Context, Logger, LanguageManager, the
        // Optional ExternalConfigSetup, Crypto, Time and PttErrorAnalytics are therefore fetched
        // in that order, and an exception from any of them stops construction before
        // ClientBootstrap exists. DoubleCheck.lazy does not call its provider when wrapped. For
        // the PttBus entry, the first lazy.get() inside ClientBootstrap calls pttBusProvider.get()
        // under a lock and stores the result, and later calls return that stored value. A second
        // get() on this factory builds a new wrapper, so the provider can be asked again.
        return newInstance(this.contextProvider.get(), this.loggerProvider.get(), this.languageManagerProvider.get(), DoubleCheck.lazy(this.contactInvitationNotificationManagerProvider), DoubleCheck.lazy(this.phoneCallStateMonitorProvider), this.temporaryProfileCacheProvider, this.persistingProfileCacheProvider, this.commandRunnerProvider, DoubleCheck.lazy(this.pluginRegistryProvider), DoubleCheck.lazy(this.onlineStateProvider), DoubleCheck.lazy(this.alerterProvider), DoubleCheck.lazy(this.messageManagerProvider), DoubleCheck.lazy(this.uiManagerProvider), DoubleCheck.lazy(this.contactManagerProvider), DoubleCheck.lazy(this.sessionEnvironmentProvider), DoubleCheck.lazy(this.networkEnvironmentProvider), DoubleCheck.lazy(this.messageEnvironmentProvider), DoubleCheck.lazy(this.pttBusProvider), DoubleCheck.lazy(this.defaultContactTrackerProvider), DoubleCheck.lazy(this.accountsProvider), DoubleCheck.lazy(this.emergencyProvider), this.externalConfigSetupProvider.get(), DoubleCheck.lazy(this.messageNotificationManagerProvider), DoubleCheck.lazy(this.crosslinkPictureCacheManagerProvider), this.messageImageLoaderProvider, DoubleCheck.lazy(this.historyDownloaderProvider), DoubleCheck.lazy(this.upsellTagManagerProvider), DoubleCheck.lazy(this.permissionsProvider), DoubleCheck.lazy(this.appClosedAnalyticsProvider), DoubleCheck.lazy(this.bluetoothLeClientProvider), this.cryptoProvider.get(), DoubleCheck.lazy(this.signInManagerProvider), DoubleCheck.lazy(this.analyticsControllerProvider), DoubleCheck.lazy(this.firebaseConfigProvider), DoubleCheck.lazy(this.powerManagerProvider), DoubleCheck.lazy(this.foregroundActivityTrackerProvider), DoubleCheck.lazy(this.codecFactoryProvider), DoubleCheck.lazy(this.recentsProvider), DoubleCheck.lazy(this.callAlertFilterProvider), DoubleCheck.lazy(this.channelAutoDisconnectProvider), this.httpClientFactoryProvider, this.timeProvider.get(), DoubleCheck.lazy(this.contactSelectorProvider), DoubleCheck.lazy(this.pttButtonsProvider), DoubleCheck.lazy(this.pushNotificationsProvider), DoubleCheck.lazy(this.contactListProvider), DoubleCheck.lazy(this.favoritesProvider), this.pttErrorAnalyticsProvider.get());
    }
}
