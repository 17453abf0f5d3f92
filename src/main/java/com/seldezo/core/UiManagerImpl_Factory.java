/*
 * Builds UiManagerImpl instances for Dagger injection from twenty-one providers captured when the
 * factory is made. Each get() resolves five dependencies at once: logger, crypto, time, context
 * and UI runner. It wraps fourteen others in DoubleCheck.lazy, so each of those is fetched from
 * its provider only when the manager first asks for it. The history and message environment
 * providers are passed through unwrapped. The constructor and create only store providers, and
 * newInstance is the one place that calls the UiManagerImpl constructor, so its argument order
 * must match.
 */
package com.seldezo.core;

import android.content.Context;

import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.util.AppRunner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiManagerImpl_Factory implements Factory<UiManagerImpl> {
  /**
   * These fields are assigned once in the constructor and only read in get(); no provider is
   * called before get() runs.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<ProfileManager> temporaryProfileCacheProvider;

  private final Provider<PersistingProfileCache> persistingProfileCacheProvider;

  /**
   * The small and large picture caches share the PictureCacheManager type and are told apart only
   * by position. Swapping them in the constructor, create or newInstance would still compile but
   * would exchange the two caches.
   */
  private final Provider<PictureCacheManager> smallProfilePictureManagerProvider;

  private final Provider<PictureCacheManager> largeProfilePictureManagerProvider;

  private final Provider<CrosslinkPictureCacheManager> crosslinkProfilePictureManagerProvider;

  /**
   * Handed to the manager as a raw Provider, so the manager can call get() whenever it needs a
   * HistoryList instead of holding one cached value. Whether each call yields a new instance
   * depends on how HistoryList is bound.
   */
  private final Provider<HistoryList> historyProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Also passed through unwrapped, so the manager obtains a MessageEnvironment each time it calls
   * get() on the provider.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider;

  private final Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider;

  private final Provider<AppRunner> uiRunnerProvider;

  /**
   * Only stores the providers; nothing is created until get() is called.
   */
  public UiManagerImpl_Factory(Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider, Provider<PowerManager> powerManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Context> contextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<ProfileManager> temporaryProfileCacheProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
      Provider<PictureCacheManager> smallProfilePictureManagerProvider,
      Provider<PictureCacheManager> largeProfilePictureManagerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkProfilePictureManagerProvider,
      Provider<HistoryList> historyProvider, Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider,
      Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider,
      Provider<AppRunner> uiRunnerProvider) {
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.configProvider = configProvider;
    this.pttBusProvider = pttBusProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contextProvider = contextProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.temporaryProfileCacheProvider = temporaryProfileCacheProvider;
    this.persistingProfileCacheProvider = persistingProfileCacheProvider;
    this.smallProfilePictureManagerProvider = smallProfilePictureManagerProvider;
    this.largeProfilePictureManagerProvider = largeProfilePictureManagerProvider;
    this.crosslinkProfilePictureManagerProvider = crosslinkProfilePictureManagerProvider;
    this.historyProvider = historyProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.ssoCustomTabsControllerProvider = ssoCustomTabsControllerProvider;
    this.customTabsSeldezoWorkControllerProvider = customTabsSeldezoWorkControllerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
  }

  @Override
  public UiManagerImpl get() {
    // Java evaluates arguments left to right, so the eager providers run in order: logger, crypto,
    // time, context, then the UI runner. If any of them throws, no manager is built. Each
    // DoubleCheck.lazy wrapper is new per call, so every manager gets its own once-only cache, and
    // failures in lazy dependencies surface only at their first use.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(languageManagerProvider ),DoubleCheck.lazy(configProvider ),DoubleCheck.lazy(pttBusProvider ),cryptoProvider.get(),timeProvider.get(),DoubleCheck.lazy(powerManagerProvider ),DoubleCheck.lazy(activeAccountProvider ),contextProvider.get(),DoubleCheck.lazy(messageNotificationManagerProvider ),DoubleCheck.lazy(temporaryProfileCacheProvider ),DoubleCheck.lazy(persistingProfileCacheProvider ),DoubleCheck.lazy(smallProfilePictureManagerProvider ),DoubleCheck.lazy(largeProfilePictureManagerProvider ),DoubleCheck.lazy(crosslinkProfilePictureManagerProvider ),historyProvider,DoubleCheck.lazy(signInManagerProvider ),messageEnvironmentProvider,DoubleCheck.lazy(ssoCustomTabsControllerProvider ),DoubleCheck.lazy(customTabsSeldezoWorkControllerProvider ),uiRunnerProvider.get());
  }

  /**
   * A static entry point equivalent to the constructor; the parameter order here, in the
   * constructor and in the field list must stay aligned.
   */
  public static UiManagerImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider, Provider<PowerManager> powerManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Context> contextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<ProfileManager> temporaryProfileCacheProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
      Provider<PictureCacheManager> smallProfilePictureManagerProvider,
      Provider<PictureCacheManager> largeProfilePictureManagerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkProfilePictureManagerProvider,
      Provider<HistoryList> historyProvider, Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider,
      Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider,
      Provider<AppRunner> uiRunnerProvider) {
    return new UiManagerImpl_Factory(loggerProvider, languageManagerProvider, configProvider, pttBusProvider, cryptoProvider, timeProvider, powerManagerProvider, activeAccountProvider, contextProvider, messageNotificationManagerProvider, temporaryProfileCacheProvider, persistingProfileCacheProvider, smallProfilePictureManagerProvider, largeProfilePictureManagerProvider, crosslinkProfilePictureManagerProvider, historyProvider, signInManagerProvider, messageEnvironmentProvider, ssoCustomTabsControllerProvider, customTabsSeldezoWorkControllerProvider, uiRunnerProvider);
  }

  /**
   * Takes values that are already resolved or wrapped, so a caller holding its own instances, Lazy
   * wrappers or Providers can build a manager without this factory's providers.
   */
  public static UiManagerImpl newInstance(Logger logger,
      Lazy<LanguageManager> languageManager, Lazy<Config> config, Lazy<PttBus> pttBus,
      Crypto crypto, Time time, Lazy<PowerManager> powerManager,
      Lazy<GetActiveAccountUseCase> activeAccount, Context context,
      Lazy<MessageNotificationManager> messageNotificationManager,
      Lazy<ProfileManager> temporaryProfileCache,
      Lazy<PersistingProfileCache> persistingProfileCache,
      Lazy<PictureCacheManager> smallProfilePictureManager,
      Lazy<PictureCacheManager> largeProfilePictureManager,
      Lazy<CrosslinkPictureCacheManager> crosslinkProfilePictureManager,
      Provider<HistoryList> history, Lazy<SignInManager> signInManager,
      Provider<MessageEnvironment> messageEnvironment,
      Lazy<SsoCustomTabsController> ssoCustomTabsController,
      Lazy<CustomTabsSeldezoWorkController> customTabsSeldezoWorkController, AppRunner uiRunner) {
    // Arguments are forwarded strictly by position, so this list must follow UiManagerImpl's
    // constructor parameter order exactly.
    return new UiManagerImpl(logger, languageManager, config, pttBus, crypto, time, powerManager, activeAccount, context, messageNotificationManager, temporaryProfileCache, persistingProfileCache, smallProfilePictureManager, largeProfilePictureManager, crosslinkProfilePictureManager, history, signInManager, messageEnvironment, ssoCustomTabsController, customTabsSeldezoWorkController, uiRunner);
  }
}
