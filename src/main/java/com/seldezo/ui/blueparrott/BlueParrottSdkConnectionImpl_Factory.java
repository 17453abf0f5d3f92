/*
 * Builds BlueParrottHeadsetManager objects, with the same eight providers and the same handling of
 * each as BlueParrottHeadsetManagerFactory. Context, Runner and Logger are resolved on each get()
 * call, PttButtons is deferred behind a Lazy, and the remaining four providers reach the manager
 * unresolved. create and newInstance give the usual static routes to the factory and to a manager.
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

import javax.inject.Provider;

public final class BlueParrottSdkConnectionImpl_Factory implements Factory<BlueParrottHeadsetManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<PttButtons> buttonsProvider;

  private final Provider<Runner> runnerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Stores the providers without resolving any of them.
   */
  public BlueParrottSdkConnectionImpl_Factory(Provider<Context> contextProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<PttButtons> buttonsProvider,
      Provider<Runner> runnerProvider, Provider<Logger> loggerProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<AudioManager> audioManagerProvider) {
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
    // A fresh Lazy for PttButtons is made per call, so two managers built from this factory never
    // share one Lazy, though they may share the PttButtons it returns if buttonsProvider is
    // scoped.
    return newInstance(contextProvider.get(), pttKeyProcessorProvider, DoubleCheck.lazy(buttonsProvider), runnerProvider.get(), loggerProvider.get(), permissionsProvider, uiManagerProvider, audioManagerProvider);
  }

  public static BlueParrottSdkConnectionImpl_Factory create(Provider<Context> contextProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<PttButtons> buttonsProvider,
      Provider<Runner> runnerProvider, Provider<Logger> loggerProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new BlueParrottSdkConnectionImpl_Factory(contextProvider, pttKeyProcessorProvider, buttonsProvider, runnerProvider, loggerProvider, permissionsProvider, uiManagerProvider, audioManagerProvider);
  }

  /**
   * Takes resolved Context, Runner and Logger, so callers that already hold them need no factory.
   */
  public static BlueParrottHeadsetManager newInstance(Context context,
      Provider<PttKeyProcessor> pttKeyProcessor, Lazy<PttButtons> buttons, Runner runner,
      Logger logger, Provider<Permissions> permissions, Provider<UiManager> uiManager,
      Provider<AudioManager> audioManager) {
    return new BlueParrottHeadsetManager(context, pttKeyProcessor, buttons, runner, logger, permissions, uiManager, audioManager);
  }
}
