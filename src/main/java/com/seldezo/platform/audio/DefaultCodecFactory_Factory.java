/*
 * Dagger provider for DefaultCodecFactory: it keeps one Provider per constructor argument and
 * builds a new factory on every get(). Context, Logger and Config are resolved at that moment,
 * while Diagnostics, AudioManager and MessageEnvironment are wrapped with DoubleCheck.lazy, so
 * each is fetched on first use and then reused by that instance.
 */
package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCodecFactory_Factory implements Factory<DefaultCodecFactory> {
  /**
   * Providers are held rather than their values, so each get() asks them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  public DefaultCodecFactory_Factory(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  @Override
  public DefaultCodecFactory get() {
    // A fresh DefaultCodecFactory each call; nothing is cached across calls, and each instance
    // gets its own lazy wrappers.
    return newInstance(contextProvider.get(), loggerProvider.get(), configProvider.get(), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(messageEnvironmentProvider));
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static DefaultCodecFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    return new DefaultCodecFactory_Factory(contextProvider, loggerProvider, configProvider, diagnosticsProvider, audioManagerProvider, messageEnvironmentProvider);
  }

  /**
   * Builds the factory directly from ready values, bypassing the providers; get() uses it after
   * resolving them.
   */
  public static DefaultCodecFactory newInstance(Context context, Logger logger, Config config,
      Lazy<Diagnostics> diagnostics, Lazy<AudioManager> audioManager,
      Lazy<MessageEnvironment> messageEnvironment) {
    return new DefaultCodecFactory(context, logger, config, diagnostics, audioManager, messageEnvironment);
  }
}
