/*
 * Builds BluetoothAudioRouter instances for Dagger. The constructor keeps the AudioManager
 * provider, and get() passes that provider itself to the router rather than a resolved
 * AudioManager, so the router decides when to resolve it. The static create and newInstance
 * methods let component code skip direct construction.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothAudioRouter_Factory implements Factory<BluetoothAudioRouter> {

  private final Provider<AudioManager> audioManagerProvider;

  public BluetoothAudioRouter_Factory(Provider<AudioManager> audioManagerProvider) {
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public BluetoothAudioRouter get() {
    return newInstance(audioManagerProvider);
  }

  public static BluetoothAudioRouter_Factory create(Provider<AudioManager> audioManagerProvider) {
    return new BluetoothAudioRouter_Factory(audioManagerProvider);
  }

  public static BluetoothAudioRouter newInstance(Provider<AudioManager> audioManagerProvider) {
    return new BluetoothAudioRouter(audioManagerProvider);
  }
}
