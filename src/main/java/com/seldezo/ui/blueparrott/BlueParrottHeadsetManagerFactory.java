/*
 * Creates BlueParrottHeadsetManager objects for dependency injection from eight stored providers.
 * get() resolves only Context, Runner and Logger at once; PttButtons is wrapped in a Lazy, and the
 * PttKeyProcessor, Permissions, UiManager and AudioManager providers are passed on unresolved, so
 * those objects are not created when the manager is built. create wraps the constructor, and
 * newInstance takes resolved values so a manager can be built without the factory.
 */
package com.seldezo.ui.blueparrott;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class BlueParrottHeadsetManagerFactory implements Factory<BlueParrottHeadsetManager> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final javax.inject.Provider<PttButtons> buttonsProvider;

  private final javax.inject.Provider<Runner> runnerProvider;

  private final javax.inject.Provider<Logger> loggerProvider;

  private final javax.inject.Provider<Permissions> permissionsProvider;

  private final javax.inject.Provider<UiManager> uiManagerProvider;

  private final javax.inject.Provider<AudioManager> audioManagerProvider;

  /**
   * Only stores the providers; none of them is asked for a value until get() runs.
   */
  public BlueParrottHeadsetManagerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PttKeyProcessor> pttKeyProcessorProvider,
      javax.inject.Provider<PttButtons> buttonsProvider,
      javax.inject.Provider<Runner> runnerProvider, javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<Permissions> permissionsProvider,
      javax.inject.Provider<UiManager> uiManagerProvider,
      javax.inject.Provider<AudioManager> audioManagerProvider) {
    this.contextProvider = contextProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.buttonsProvider = buttonsProvider;
    this.runnerProvider = runnerProvider;
    this.loggerProvider = loggerProvider;
    this.permissionsProvider = permissionsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public BlueParrottHeadsetManager get() {
    // DoubleCheck.lazy makes a new Lazy on each get() call: inside one manager the first
    // buttons.get() asks buttonsProvider once and later reads return that same PttButtons. The
    // four providers passed whole are resolved by the manager whenever it calls get() on them, so
    // an error while building one of those objects appears at that later point, not here.
    return newInstance(contextProvider.get(), pttKeyProcessorProvider, DoubleCheck.lazy(buttonsProvider), runnerProvider.get(), loggerProvider.get(), permissionsProvider, uiManagerProvider, audioManagerProvider);
  }

  public static BlueParrottHeadsetManagerFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PttKeyProcessor> pttKeyProcessorProvider,
      javax.inject.Provider<PttButtons> buttonsProvider,
      javax.inject.Provider<Runner> runnerProvider, javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<Permissions> permissionsProvider,
      javax.inject.Provider<UiManager> uiManagerProvider,
      javax.inject.Provider<AudioManager> audioManagerProvider) {
    return new BlueParrottHeadsetManagerFactory(contextProvider, pttKeyProcessorProvider, buttonsProvider, runnerProvider, loggerProvider, permissionsProvider, uiManagerProvider, audioManagerProvider);
  }

  /**
   * The parameter kinds mirror the constructor: plain objects for values resolved in get(),
   * Provider for those the manager resolves itself, and Lazy for PttButtons.
   */
  public static BlueParrottHeadsetManager newInstance(Context context,
      javax.inject.Provider<PttKeyProcessor> pttKeyProcessor, Lazy<PttButtons> buttons,
      Runner runner, Logger logger, javax.inject.Provider<Permissions> permissions,
      javax.inject.Provider<UiManager> uiManager,
      javax.inject.Provider<AudioManager> audioManager) {
    return new BlueParrottHeadsetManager(context, pttKeyProcessor, buttons, runner, logger, permissions, uiManager, audioManager);
  }
}
