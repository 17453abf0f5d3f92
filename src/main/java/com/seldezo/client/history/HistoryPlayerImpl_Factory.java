/*
 * Dagger factory for HistoryAudioPlayer that holds one provider per constructor dependency. Each
 * get() builds a new player. The logger and gain are taken from their providers at once, and tts
 * and history are passed on as providers for the player to query itself. The audio manager and
 * codec factory are wrapped with DoubleCheck.lazy, so each is fetched only when the player first
 * asks for it. create() and newInstance() let generated components build the factory or the player
 * directly.
 */
package com.seldezo.client.history;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.messages.UnreadCountFunction;
import com.seldezo.core.Logger;
import com.seldezo.history.HistoryList;
import com.seldezo.tts.Tts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPlayerImpl_Factory implements Factory<HistoryAudioPlayer> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Tts> ttsProvider;

  private final Provider<HistoryList> historyProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  /**
   * Supplies the UnreadCountFunction that the player receives as its gain argument.
   */
  private final Provider<UnreadCountFunction> gainProvider;

  public HistoryPlayerImpl_Factory(
      Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider,
      Provider<HistoryList> historyProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> gainProvider) {
    this.loggerProvider = loggerProvider;
    this.ttsProvider = ttsProvider;
    this.historyProvider = historyProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.gainProvider = gainProvider;
  }

  public static HistoryPlayerImpl_Factory create(
      Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider,
      Provider<HistoryList> historyProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> gainProvider) {
    return new HistoryPlayerImpl_Factory(
        loggerProvider,
        ttsProvider,
        historyProvider,
        audioManagerProvider,
        codecFactoryProvider,
        gainProvider);
  }

  public static HistoryAudioPlayer newInstance(Logger logger, Provider<Tts> tts, Provider<HistoryList> history, Lazy<AudioManager> audioManager, Lazy<CodecFactory> codecFactory, UnreadCountFunction gain) {
    return new HistoryAudioPlayer(logger, tts, history, audioManager, codecFactory, gain);
  }

  @Override
  public HistoryAudioPlayer get() {
    // DoubleCheck.lazy fetches the value on its first get() and reuses it after that. New wrappers
    // are made on every call, so each player has its own cache.
    return newInstance(loggerProvider.get(), ttsProvider, historyProvider, DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(codecFactoryProvider), gainProvider.get());
  }
}
