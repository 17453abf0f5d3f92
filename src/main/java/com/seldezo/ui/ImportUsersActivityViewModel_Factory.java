/*
 * Builds ImportUsersActivityViewModel instances for Dagger. Only GetActiveAccountUseCase is
 * resolved when get() runs. The notification queue, power manager, language manager and UI manager
 * are wrapped in DoubleCheck.lazy, so each is created only when the view model first calls get()
 * on its Lazy, and that wrapper then reuses it. Each get() builds a fresh view model with fresh
 * Lazy wrappers.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportUsersActivityViewModel_Factory implements Factory<ImportUsersActivityViewModel> {
  /**
   * Supplies the NotificationQueue that is handed to the view model as its first constructor
   * argument.
   */
  private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider;

  private final Provider<UiManager> uiManagerProvider;

  public ImportUsersActivityViewModel_Factory(
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<UiManager> uiManagerProvider) {
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.activeAccountUseCaseProvider = activeAccountUseCaseProvider;
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public ImportUsersActivityViewModel get() {
    // Argument order must match the constructor: three Lazy wrappers, then the eagerly resolved
    // account use case, then the UI manager wrapper. Each Lazy made here resolves its provider at
    // most once, so repeated use inside one view model sees the same object, while separate get()
    // calls get separate wrappers.
    return newInstance(DoubleCheck.lazy(contactInvitationNotificationManagerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(languageManagerProvider), activeAccountUseCaseProvider.get(), DoubleCheck.lazy(uiManagerProvider));
  }

  public static ImportUsersActivityViewModel_Factory create(
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<UiManager> uiManagerProvider) {
    return new ImportUsersActivityViewModel_Factory(contactInvitationNotificationManagerProvider, powerManagerProvider, languageManagerProvider, activeAccountUseCaseProvider, uiManagerProvider);
  }

  public static ImportUsersActivityViewModel newInstance(
      Lazy<NotificationQueue> contactInvitationNotificationManager, Lazy<PowerManager> powerManager,
      Lazy<LanguageManager> languageManager, GetActiveAccountUseCase activeAccountUseCase,
      Lazy<UiManager> uiManager) {
    return new ImportUsersActivityViewModel(contactInvitationNotificationManager, powerManager, languageManager, activeAccountUseCase, uiManager);
  }
}
