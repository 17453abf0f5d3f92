/*
 * Dagger factory for ProtocolParserImpl that resolves the logger and accounts eagerly and passes
 * them to the constructor; each get() builds a new parser.
 */
package com.seldezo.network;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolParserImpl_Factory implements Factory<ProtocolParserImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  public ProtocolParserImpl_Factory(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider) {
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * Stores the two providers; nothing is fetched until get() runs.
   */
  public static ProtocolParserImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider) {
    return new ProtocolParserImpl_Factory(loggerProvider, accountsProvider);
  }

  /**
   * Direct path for callers that already hold both dependencies, bypassing the providers.
   */
  public static ProtocolParserImpl newInstance(Logger logger, Accounts accounts) {
    return new ProtocolParserImpl(logger, accounts);
  }

  @Override
  public ProtocolParserImpl get() {
    return newInstance(loggerProvider.get(), accountsProvider.get());
  }
}
