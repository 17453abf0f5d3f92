/*
 * Builds ImageSendCheckUseCase instances for Dagger from five injected providers. get() resolves
 * the speaking-permission, sign-in, message environment and language dependencies when it is
 * called. It passes the HistoryList provider through unresolved, so the use case fetches the
 * history list itself whenever it asks for it. A new instance is built on every get(), and nothing
 * here caches it. create() and newInstance() let other wiring code build the factory or the object
 * directly.
 */
package com.seldezo.ui;

import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageButtonVisibilityUseCaseImpl_Factory implements Factory<ImageSendCheckUseCase> {
  /**
   * Providers are kept exactly as given, and none is called until get() runs.
   */
  private final Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<HistoryList> historyListProvider;

  public ImageButtonVisibilityUseCaseImpl_Factory(
      Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<HistoryList> historyListProvider) {
    this.canCurrentUserSpeakInChannelUseCaseProvider = canCurrentUserSpeakInChannelUseCaseProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.historyListProvider = historyListProvider;
  }

  @Override
  public ImageSendCheckUseCase get() {
    // Four providers are resolved here in argument order. historyListProvider is passed as the
    // Provider itself to match newInstance's Provider<HistoryList> parameter, so a failure to
    // build a HistoryList shows up later, not here.
    return newInstance(canCurrentUserSpeakInChannelUseCaseProvider.get(), signInManagerProvider.get(), messageEnvironmentProvider.get(), languageManagerProvider.get(), historyListProvider);
  }

  public static ImageButtonVisibilityUseCaseImpl_Factory create(
      Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<HistoryList> historyListProvider) {
    return new ImageButtonVisibilityUseCaseImpl_Factory(canCurrentUserSpeakInChannelUseCaseProvider, signInManagerProvider, messageEnvironmentProvider, languageManagerProvider, historyListProvider);
  }

  /**
   * Direct construction path that skips the providers, for a caller that already holds the
   * dependencies.
   */
  public static ImageSendCheckUseCase newInstance(
      CanCurrentUserSpeakInChannelUseCase canCurrentUserSpeakInChannelUseCase,
      SignInManager signInManager, MessageEnvironment messageEnvironment,
      LanguageManager languageManager, Provider<HistoryList> historyList) {
    return new ImageSendCheckUseCase(canCurrentUserSpeakInChannelUseCase, signInManager, messageEnvironment, languageManager, historyList);
  }
}
