/*
 * Dagger module for the MainHistory qualifier that supplies a DispatchHistoryLoader as the
 * HistoryLoader and a HistoryListResolver as the HistoryRowSource. The resolver wraps a
 * HistoryRowBuilder and receives the same two use cases, a DateHeaderRowProvider and Crypto, so
 * the row builder and the resolver are wired together here.
 */
package com.seldezo.ui.history.di

import com.seldezo.client.core.dispatch.HistoryListResolver
import com.seldezo.client.history.DispatchHistoryLoader
import com.seldezo.client.history.HistoryLoader
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainHistory
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.ui.history.DateHeaderRowProvider
import com.seldezo.ui.history.HistoryRowBuilder
import com.seldezo.ui.history.HistoryRowSource
import dagger.Module
import dagger.Provides

@Module
interface HistoryViewModelMainDependencies {
    companion object {
        @MainHistory
        @Provides
        fun provideHistoryLoader() : HistoryLoader {
            return DispatchHistoryLoader()
        }

        @MainHistory
        @Provides
        fun provideListCellResolver(
            transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
            translationStateUseCase: HistoryListItemTranslationStateUseCase,
            crypto: Crypto,
        ) : HistoryRowSource {
            // This single header provider goes to both the builder and the resolver, so they hold
            // the same object; creating two here would give each its own instance.
            val headerProvider = DateHeaderRowProvider()
            return HistoryListResolver(
                transcriptionStateUseCase,
                translationStateUseCase,
                HistoryRowBuilder(
                    transcriptionStateUseCase,
                    translationStateUseCase,
                    headerProvider,
                ),
                headerProvider,
                crypto,
            )
        }
    }
}
