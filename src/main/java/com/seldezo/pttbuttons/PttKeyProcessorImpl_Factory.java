/*
 * Produces PttButtonRouter instances for a Dagger graph, taking eleven providers in the same order
 * as the router's constructor parameters. A call to get() turns the PttButtons, ContactSelector,
 * UI Runner, Logger, Config and PowerManager providers into instances immediately. It forwards the
 * AudioManager, MessageManager, ForegroundActivityTracker and SdkHelper providers untouched and
 * wraps the PttBus provider in a Lazy. No router is cached, so each get() yields a distinct
 * object.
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

public final class PttKeyProcessorImpl_Factory implements Factory<PttButtonRouter> {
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
   * Keeping providers instead of instances lets the graph build this factory before any of the
   * dependencies exist.
   */
  public PttKeyProcessorImpl_Factory(Provider<PttButtons> pttButtonsProvider,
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
    // The four providers passed on unchanged are resolved only if and when the router calls them,
    // and each call yields whatever that provider returns at that moment. Only the PttBus is
    // memoized, and only within the Lazy made for this one router.
    return newInstance(pttButtonsProvider.get(), audioManagerProvider,
        contactSelectorProvider.get(), uiRunnerProvider.get(), messageManagerProvider,
        foregroundActivityTrackerProvider, loggerProvider.get(), configProvider.get(),
        powerManagerProvider.get(), sdkHelperProvider, DoubleCheck.lazy(pttBusProvider));
  }

  /**
   * Static counterpart of the constructor, taking the same eleven providers in the same positions.
   */
  public static PttKeyProcessorImpl_Factory create(Provider<PttButtons> pttButtonsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<Runner> uiRunnerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<PowerManager> powerManagerProvider, Provider<SdkHelper> sdkHelperProvider,
      Provider<PttBus> pttBusProvider) {
    return new PttKeyProcessorImpl_Factory(pttButtonsProvider, audioManagerProvider, contactSelectorProvider, uiRunnerProvider, messageManagerProvider, foregroundActivityTrackerProvider, loggerProvider, configProvider, powerManagerProvider, sdkHelperProvider, pttBusProvider);
  }

  /**
   * Lets a caller build a router without this factory. Six arguments are plain instances, while
   * the audio manager, message manager, foreground tracker and SDK helper arrive as Providers and
   * the bus arrives as a Lazy, and all eleven are handed to the PttButtonRouter constructor in
   * this order.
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
