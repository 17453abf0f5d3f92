/*
 * Supplies a HistoryRowSource to a Dagger graph from a transcription-state use case, a
 * translation-state use case and a Crypto. All three go to
 * HistoryViewModelMainDependencies.Companion.provideListCellResolver. The three providers are
 * stored unchanged and resolved only inside get(), once per call, so constructing the factory
 * creates none of its inputs. The result passes a null check before it is returned.
 */
package com.seldezo.ui.history.di;

import com.seldezo.crypto.Crypto;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryListItemTranslationStateUseCase;
import com.seldezo.ui.history.HistoryRowSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory implements Factory<HistoryRowSource> {
  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

  private final Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider;

  private final Provider<Crypto> cryptoProvider;

  public HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory(
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider,
      Provider<Crypto> cryptoProvider) {
    this.transcriptionStateUseCaseProvider = transcriptionStateUseCaseProvider;
    this.translationStateUseCaseProvider = translationStateUseCaseProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public HistoryRowSource get() {
    // Arguments are resolved left to right: transcription, then translation, then crypto. If one
    // provider throws, the ones after it are never asked.
    return provideListCellResolver(transcriptionStateUseCaseProvider.get(), translationStateUseCaseProvider.get(), cryptoProvider.get());
  }

  public static HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory create(
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider,
      Provider<Crypto> cryptoProvider) {
    return new HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory(transcriptionStateUseCaseProvider, translationStateUseCaseProvider, cryptoProvider);
  }

  public static HistoryRowSource provideListCellResolver(
      HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
      HistoryListItemTranslationStateUseCase translationStateUseCase, Crypto crypto) {
    // A null from the companion method becomes a NullPointerException here rather than a null
    // HistoryRowSource handed to the caller.
    return Preconditions.checkNotNullFromProvides(HistoryViewModelMainDependencies.Companion.provideListCellResolver(transcriptionStateUseCase, translationStateUseCase, crypto));
  }
}
