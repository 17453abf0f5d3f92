/*
 * Supplies DeleteAccountUseCaseImpl from five providers: a CommandRunner, Accounts, a
 * LoginServerConnector, a SignInManager and a RemoveAccountUseCase. Each get() resolves all five
 * and passes them to the constructor through newInstance. No instance is kept, so each get()
 * yields a new use case object.
 */
package com.seldezo.accounts;

import com.seldezo.core.CommandRunner;
import com.seldezo.core.SignInManager;
import com.seldezo.network.LoginServerConnector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountUseCaseFactory implements Factory<DeleteAccountUseCaseImpl> {
  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Gives the RemoveAccountUseCase that the delete use case receives as its doRemoveAccount
   * argument.
   */
  private final Provider<RemoveAccountUseCase> doRemoveAccountProvider;

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public DeleteAccountUseCaseFactory(Provider<CommandRunner> commandRunnerProvider,
      Provider<Accounts> accountsProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<RemoveAccountUseCase> doRemoveAccountProvider) {
    this.commandRunnerProvider = commandRunnerProvider;
    this.accountsProvider = accountsProvider;
    this.loginServerConnectorProvider = loginServerConnectorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.doRemoveAccountProvider = doRemoveAccountProvider;
  }

  @Override
  public DeleteAccountUseCaseImpl get() {
    // All five get() calls run before the constructor, left to right; a throw from any of them
    // means no use case is built.
    return newInstance(commandRunnerProvider.get(), accountsProvider.get(), loginServerConnectorProvider.get(), signInManagerProvider.get(), doRemoveAccountProvider.get());
  }

  public static DeleteAccountUseCaseFactory create(Provider<CommandRunner> commandRunnerProvider,
      Provider<Accounts> accountsProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<RemoveAccountUseCase> doRemoveAccountProvider) {
    return new DeleteAccountUseCaseFactory(commandRunnerProvider, accountsProvider, loginServerConnectorProvider, signInManagerProvider, doRemoveAccountProvider);
  }

  /**
   * The argument order here must match DeleteAccountUseCaseImpl's constructor, and get() relies on
   * it.
   */
  public static DeleteAccountUseCaseImpl newInstance(CommandRunner commandRunner,
      Accounts accounts, LoginServerConnector loginServerConnector, SignInManager signInManager,
      RemoveAccountUseCase doRemoveAccount) {
    return new DeleteAccountUseCaseImpl(commandRunner, accounts, loginServerConnector, signInManager, doRemoveAccount);
  }
}
