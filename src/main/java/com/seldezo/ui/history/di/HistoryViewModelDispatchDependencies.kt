/*
 * Dagger module that binds the HistoryRowSource qualified as DispatchHistory to a
 * HistoryRowBuilder built from the transcription and translation state use cases, with no date
 * header provider passed in.
 */
package com.seldezo.ui.history.di

import com.seldezo.di.DispatchHistory
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.ui.history.HistoryRowBuilder
import com.seldezo.ui.history.HistoryRowSource
import dagger.Module
import dagger.Provides

@Module
interface HistoryViewModelDispatchDependencies {
    companion object {
        /**
         * No scope annotation is present, so each injection of this qualified source creates a new
         * HistoryRowBuilder.
         */
        @DispatchHistory
        @Provides
        fun provideListCellResolver(
            transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
            translationStateUseCase: HistoryListItemTranslationStateUseCase,
        ): HistoryRowSource {
            return HistoryRowBuilder(
                transcriptionStateUseCase,
                translationStateUseCase,
            )
        }
    }
}
