/*
 * Builds AccountController objects for the Dagger dependency graph from nine stored providers, one
 * per constructor argument. Each get() call resolves every provider once and passes the results to
 * newInstance, which calls the constructor. The static create method lets the generated component
 * wire the providers in, while newInstance builds a controller from values that are already
 * resolved. Nothing is cached here, so each get() returns a new controller.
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

public final class AccountController_Factory implements Factory<AccountController> {
  /**
   * The providers are kept unresolved, so no dependency is created until get() is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<AddAccountUseCase> addAccountProvider;

  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<PttButtonManager> pttButtonManagerProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  /**
   * Only stores the providers. Resolving them here would create every dependency before a
   * controller is requested.
   */
  public AccountController_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<AddAccountUseCase> addAccountProvider,
      Provider<Config> configProvider, Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider,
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
    // Java evaluates arguments left to right, so the providers are resolved in constructor order,
    // from context to account settings. If one throws, the later providers are never asked and no
    // controller is built.
    return newInstance(contextProvider.get(), loggerProvider.get(), powerManagerProvider.get(), addAccountProvider.get(), configProvider.get(), accountsProvider.get(), signInManagerProvider.get(), pttButtonManagerProvider.get(), accountSettingsProvider.get());
  }

  public static AccountController_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<AddAccountUseCase> addAccountProvider, Provider<Config> configProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PttButtonManager> pttButtonManagerProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider) {
    return new AccountController_Factory(contextProvider, loggerProvider, powerManagerProvider, addAccountProvider, configProvider, accountsProvider, signInManagerProvider, pttButtonManagerProvider, accountSettingsProvider);
  }

  /**
   * Every parameter has a distinct type, so a reordered call would not compile. get() also builds
   * through this method, which keeps construction in one place.
   */
  public static AccountController newInstance(Context context, Logger logger,
      PowerManager powerManager, AddAccountUseCase addAccount, Config config, Accounts accounts,
      SignInManager signInManager, PttButtonManager pttButtonManager,
      AccountSettingsProvider accountSettingsProvider) {
    return new AccountController(context, logger, powerManager, addAccount, config, accounts, signInManager, pttButtonManager, accountSettingsProvider);
  }
}
