/*
 * Builds an AccountController from nine dependencies: a Context, Logger, PowerManager,
 * AddAccountUseCase, Config, Accounts, SignInManager, PttButtonManager and
 * AccountSettingsProvider. get() resolves every provider and passes the results, in that order,
 * through newInstance to the constructor. No AccountController is stored, so each get() returns a
 * new one built from whatever the providers give at that moment. The factory itself creates no
 * dependency until get() runs.
 */
package com.seldezo.accounts;

import android.content.Context;

import com.seldezo.client.accounts.AddAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.PttButtonManager;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportAccountsUseCaseImpl_Factory implements Factory<AccountController> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<AddAccountUseCase> addAccountProvider;

  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<PttButtonManager> pttButtonManagerProvider;

  /**
   * Holds a Provider of AccountSettingsProvider; get() passes the resolved AccountSettingsProvider
   * object, not this provider, to the constructor.
   */
  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  /**
   * Only stores the nine providers; each argument lands in the field of the same name, so the
   * order must match create's call.
   */
  public ImportAccountsUseCaseImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<AddAccountUseCase> addAccountProvider, Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.addAccountProvider = addAccountProvider;
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.pttButtonManagerProvider = pttButtonManagerProvider;
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public AccountController get() {
    // The nine get() calls run left to right before the constructor; if one throws, the ones
    // before it have already been resolved and no controller is built.
    return newInstance(contextProvider.get(), loggerProvider.get(), powerManagerProvider.get(), addAccountProvider.get(), configProvider.get(), accountsProvider.get(), signInManagerProvider.get(), pttButtonManagerProvider.get(), accountSettingsProvider.get());
  }

  public static ImportAccountsUseCaseImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<AddAccountUseCase> addAccountProvider, Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider) {
    return new ImportAccountsUseCaseImpl_Factory(contextProvider, loggerProvider, powerManagerProvider, addAccountProvider, configProvider, accountsProvider, signInManagerProvider, pttButtonManagerProvider, accountSettingsProvider);
  }

  /**
   * The argument order must match AccountController's constructor, because get() and any direct
   * caller depend on it.
   */
  public static AccountController newInstance(Context context, Logger logger,
      PowerManager powerManager, AddAccountUseCase addAccount, Config config, Accounts accounts,
      SignInManager signInManager, PttButtonManager pttButtonManager,
      AccountSettingsProvider accountSettingsProvider) {
    return new AccountController(context, logger, powerManager, addAccount, config, accounts, signInManager, pttButtonManager, accountSettingsProvider);
  }
}
