/*
 * Builds PttButtonRouter instances for a Dagger graph from eleven providers held by the factory.
 * Each get() call creates a new router: six dependencies are resolved on the spot, four are handed
 * over as Providers so the router decides when to fetch them, and the PttBus provider is wrapped
 * in a fresh Lazy. The static create builds the factory itself, and the static newInstance builds
 * a router from values that are already resolved.
 */
package com.seldezo.pttbuttons;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SdkHelper;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttButtonRouter_Factory implements Factory<PttButtonRouter> {
  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<SdkHelper> sdkHelperProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * Only stores the providers and resolves nothing, so building the factory never triggers
   * construction of any dependency.
   */
  public PttButtonRouter_Factory(Provider<PttButtons> pttButtonsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Runner> uiRunnerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<PowerManager> powerManagerProvider, Provider<SdkHelper> sdkHelperProvider,
      Provider<PttBus> pttBusProvider) {
    this.pttButtonsProvider = pttButtonsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.sdkHelperProvider = sdkHelperProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public PttButtonRouter get() {
    // Resolution happens in argument order: pttButtons is fetched first, then contactSelector,
    // uiRunner, logger, config and powerManager, and an exception from any of them aborts the call
    // before the router exists. DoubleCheck.lazy returns a Lazy that calls pttBusProvider.get()
    // only on its first get() and then returns that same cached instance, so the bus is built on
    // first use rather than now.
    return newInstance(pttButtonsProvider.get(), audioManagerProvider,
        contactSelectorProvider.get(), uiRunnerProvider.get(), messageManagerProvider,
        foregroundActivityTrackerProvider, loggerProvider.get(), configProvider.get(),
        powerManagerProvider.get(), sdkHelperProvider, DoubleCheck.lazy(pttBusProvider));
  }

  /**
   * Static counterpart of the constructor, taking the same parameters in the same order.
   */
  public static PttButtonRouter_Factory create(Provider<PttButtons> pttButtonsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Runner> uiRunnerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<PowerManager> powerManagerProvider, Provider<SdkHelper> sdkHelperProvider,
      Provider<PttBus> pttBusProvider) {
    return new PttButtonRouter_Factory(pttButtonsProvider, audioManagerProvider, contactSelectorProvider, uiRunnerProvider, messageManagerProvider, foregroundActivityTrackerProvider, loggerProvider, configProvider, powerManagerProvider, sdkHelperProvider, pttBusProvider);
  }

  /**
   * Skips every provider except those the router itself takes as a Provider or a Lazy, and
   * forwards the arguments to the PttButtonRouter constructor unchanged and in the same order.
   */
  public static PttButtonRouter newInstance(PttButtons pttButtons,
      Provider<AudioManager> audioManagerProvider, ContactSelector contactSelector,
      Runner uiRunner, Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, Logger logger,
      Config config, PowerManager powerManager, Provider<SdkHelper> sdkHelperProvider,
      Lazy<PttBus> pttBusProvider) {
    return new PttButtonRouter(pttButtons, audioManagerProvider, contactSelector, uiRunner, messageManagerProvider, foregroundActivityTrackerProvider, logger, config, powerManager, sdkHelperProvider, pttBusProvider);
  }
}
