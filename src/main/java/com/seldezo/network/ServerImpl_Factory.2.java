package com.seldezo.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerImpl_Factory implements Factory<ServerImpl> {
	private final Provider<ProtocolParser> parserProvider;

	public ServerImpl_Factory(Provider<ProtocolParser> parserProvider) {
		super();
		this.parserProvider = parserProvider;
	}

	@Override
	public ServerImpl get() {
		// Each call builds a new instance and passes the provider itself rather than a parser.
		return newInstance(parserProvider);
	}

	public static ServerImpl_Factory create(Provider<ProtocolParser> parserProvider) {
		return new ServerImpl_Factory(parserProvider);
	}

	public static ServerImpl newInstance(Provider<ProtocolParser> parserProvider) {
		return new ServerImpl(parserProvider);
	}

}
