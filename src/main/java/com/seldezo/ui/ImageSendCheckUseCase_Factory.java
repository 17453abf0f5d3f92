package com.seldezo.ui;

import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ImageSendCheckUseCase. The HistoryList provider itself is passed on rather
 * than a resolved instance, so the history list is fetched on each check instead of once at
 * construction.
 */
public final class ImageSendCheckUseCase_Factory implements Factory<ImageSendCheckUseCase> {
    private final Provider<CanCurrentUserSpeakInChannelUseCase> canSpeakUseCaseProvider;

    private final Provider<SignInManager> signInManagerProvider;

    private final Provider<MessageEnvironment> messageEnvironmentProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<HistoryList> historyListProvider;

    /**
     * Parameter order matches the ImageSendCheckUseCase constructor, which both get() and
     * newInstance depend on.
     */
    public ImageSendCheckUseCase_Factory(
            Provider<CanCurrentUserSpeakInChannelUseCase> canSpeakUseCaseProvider,
            Provider<SignInManager> signInManagerProvider,
            Provider<MessageEnvironment> messageEnvironmentProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<HistoryList> historyListProvider) {
        this.canSpeakUseCaseProvider = canSpeakUseCaseProvider;
        this.signInManagerProvider = signInManagerProvider;
        this.messageEnvironmentProvider = messageEnvironmentProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.historyListProvider = historyListProvider;
    }

    /**
     * Resolves the other four providers eagerly and returns a new use case on every call.
     */
    @Override
    public ImageSendCheckUseCase get() {
        return newInstance(canSpeakUseCaseProvider.get(), signInManagerProvider.get(), messageEnvironmentProvider.get(), languageManagerProvider.get(), historyListProvider);
    }

    public static ImageSendCheckUseCase_Factory create(
            Provider<CanCurrentUserSpeakInChannelUseCase> canSpeakUseCaseProvider,
            Provider<SignInManager> signInManagerProvider,
            Provider<MessageEnvironment> messageEnvironmentProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<HistoryList> historyListProvider) {
        return new ImageSendCheckUseCase_Factory(canSpeakUseCaseProvider, signInManagerProvider, messageEnvironmentProvider, languageManagerProvider, historyListProvider);
    }

    public static ImageSendCheckUseCase newInstance(
            CanCurrentUserSpeakInChannelUseCase canSpeakUseCase, SignInManager signInManager,
            MessageEnvironment messageEnvironment, LanguageManager languageManager,
            Provider<HistoryList> historyListProvider) {
        return new ImageSendCheckUseCase(canSpeakUseCase, signInManager, messageEnvironment, languageManager, historyListProvider);
    }
}
