/*
 * Builds VoxController instances for Dagger from seven providers, one per constructor dependency.
 * get() reads a value from every provider and passes them to newInstance, which calls the
 * constructor directly. create() only wraps the providers and builds nothing yet.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoxController_Factory implements Factory<VoxController> {
  /**
   * Providers are stored and read only when get() runs, so dependencies are resolved for each
   * instance rather than when the factory is made.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<MessageManager> messagesProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  private final Provider<PowerManager> powerManagerProvider;

  public VoxController_Factory(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<MessageManager> messagesProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Alerter> alerterProvider,
      Provider<Config> configProvider, Provider<PowerManager> powerManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
    this.messagesProvider = messagesProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  /**
   * Each call builds a new VoxController, and nothing here caches the result.
   */
  @Override
  public VoxController get() {
    return newInstance(loggerProvider.get(), timeProvider.get(), messagesProvider.get(), audioManagerProvider.get(), alerterProvider.get(), configProvider.get(), powerManagerProvider.get());
  }

  /**
   * Static construction path that keeps the same argument order as the constructor.
   */
  public static VoxController_Factory create(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<MessageManager> messagesProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Alerter> alerterProvider,
      Provider<Config> configProvider, Provider<PowerManager> powerManagerProvider) {
    return new VoxController_Factory(loggerProvider, timeProvider, messagesProvider, audioManagerProvider, alerterProvider, configProvider, powerManagerProvider);
  }

  /**
   * Constructs the controller straight from ready values, for callers that already hold the
   * dependencies rather than providers.
   */
  public static VoxController newInstance(Logger logger, Time time, MessageManager messages,
      AudioManager audioManager, Alerter alerter, Config config, PowerManager powerManager) {
    return new VoxController(logger, time, messages, audioManager, alerter, config, powerManager);
  }
}
