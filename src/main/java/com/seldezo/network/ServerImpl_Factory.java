/*
 * Dagger factory for ServerImpl. It passes the ProtocolParser provider itself to the constructor
 * rather than one parser, so ServerImpl decides when and how often to request parsers; get()
 * builds a new server on each call.
 */
package com.seldezo.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerImpl_Factory implements Factory<ServerImpl> {
  private final Provider<ProtocolParser> protocolParserFactoryProvider;

  public ServerImpl_Factory(Provider<ProtocolParser> protocolParserFactoryProvider) {
    this.protocolParserFactoryProvider = protocolParserFactoryProvider;
  }

  public static ServerImpl_Factory create(Provider<ProtocolParser> protocolParserFactoryProvider) {
    return new ServerImpl_Factory(protocolParserFactoryProvider);
  }

  public static ServerImpl newInstance(Provider<ProtocolParser> protocolParserFactory) {
    return new ServerImpl(protocolParserFactory);
  }

  @Override
  public ServerImpl get() {
    return newInstance(protocolParserFactoryProvider);
  }
}
