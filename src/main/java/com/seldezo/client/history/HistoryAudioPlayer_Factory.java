/*
 * A Dagger factory that builds HistoryAudioPlayer from providers. get() resolves the logger and
 * speakerIdFunction at once and passes the Tts and HistoryList providers unchanged, so the player
 * asks them for instances only when it needs one. The AudioManager and CodecFactory providers are
 * wrapped with DoubleCheck.lazy, so each player fetches those at most once, on first use, and a
 * player that never plays touches neither. create() builds the factory from its six providers;
 * newInstance() calls the constructor with already-resolved arguments.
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

public final class HistoryAudioPlayer_Factory implements Factory<HistoryAudioPlayer> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Tts> ttsProvider;

  private final Provider<HistoryList> historyListProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<UnreadCountFunction> speakerIdFunctionProvider;

  public HistoryAudioPlayer_Factory(Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider, Provider<HistoryList> historyListProvider,
      Provider<AudioManager> audioManagerProvider, Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> speakerIdFunctionProvider) {
    this.loggerProvider = loggerProvider;
    this.ttsProvider = ttsProvider;
    this.historyListProvider = historyListProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.speakerIdFunctionProvider = speakerIdFunctionProvider;
  }

  @Override
  public HistoryAudioPlayer get() {
    // Each call builds a new player with its own lazy wrappers, so AudioManager and CodecFactory
    // are looked up once per player, not once per factory.
    return newInstance(loggerProvider.get(), ttsProvider, historyListProvider, DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(codecFactoryProvider), speakerIdFunctionProvider.get());
  }

  public static HistoryAudioPlayer_Factory create(Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider, Provider<HistoryList> historyListProvider,
      Provider<AudioManager> audioManagerProvider, Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> speakerIdFunctionProvider) {
    return new HistoryAudioPlayer_Factory(loggerProvider, ttsProvider, historyListProvider, audioManagerProvider, codecFactoryProvider, speakerIdFunctionProvider);
  }

  /**
   * Takes the arguments in the constructor's order.
   */
  public static HistoryAudioPlayer newInstance(Logger logger, Provider<Tts> ttsProvider,
      Provider<HistoryList> historyListProvider, Lazy<AudioManager> audioManagerLazy,
      Lazy<CodecFactory> codecFactoryLazy, UnreadCountFunction speakerIdFunction) {
    return new HistoryAudioPlayer(logger, ttsProvider, historyListProvider, audioManagerLazy, codecFactoryLazy, speakerIdFunction);
  }
}
