/*
 * Supplies a HistoryRowSource to a Dagger graph. It fetches one transcription-state use case and
 * one translation-state use case and hands both to
 * HistoryViewModelDispatchDependencies.Companion.provideListCellResolver. The factory holds only
 * providers, and they are resolved on every get() call. The static provideListCellResolver adds
 * the null check itself, so code that calls it directly, skipping get(), still gets that check.
 */
package com.seldezo.ui.history.di;

import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryListItemTranslationStateUseCase;
import com.seldezo.ui.history.HistoryRowSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory implements Factory<HistoryRowSource> {
  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

  private final Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider;

  public HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory(
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider) {
    this.transcriptionStateUseCaseProvider = transcriptionStateUseCaseProvider;
    this.translationStateUseCaseProvider = translationStateUseCaseProvider;
  }

  @Override
  public HistoryRowSource get() {
    // Both use cases are fetched eagerly, transcription first and translation second, because Java
    // evaluates arguments left to right. If the first provider throws, the second is never asked.
    // Whether repeated calls see the same instances depends on those providers.
    return provideListCellResolver(transcriptionStateUseCaseProvider.get(), translationStateUseCaseProvider.get());
  }

  public static HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory create(
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<HistoryListItemTranslationStateUseCase> translationStateUseCaseProvider) {
    return new HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory(transcriptionStateUseCaseProvider, translationStateUseCaseProvider);
  }

  public static HistoryRowSource provideListCellResolver(
      HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
      HistoryListItemTranslationStateUseCase translationStateUseCase) {
    // checkNotNullFromProvides throws NullPointerException when the companion method returns null,
    // so a null row source never reaches the caller.
    return Preconditions.checkNotNullFromProvides(HistoryViewModelDispatchDependencies.Companion.provideListCellResolver(transcriptionStateUseCase, translationStateUseCase));
  }
}
