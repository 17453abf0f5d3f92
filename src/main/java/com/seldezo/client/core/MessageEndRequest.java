package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.AesKey;
import com.seldezo.network.NetworkCoreEnvironment;

import java.util.List;

/**
 * Ends an outgoing voice message: the "end_message" of DisconnectRequest, started with a callback
 * that runs once the server answered or every attempt failed.
 */
public class MessageEndRequest extends DisconnectRequest {

	public MessageEndRequest(NetworkCoreEnvironment environment, Contact contact, int messageId, ServerAddress address,
			boolean tcp, int size, AesKey key) {
		super(environment, contact, messageId, address, tcp, size, key);
	}

	public MessageEndRequest(NetworkCoreEnvironment environment, Contact contact, int messageId,
			List<ServerAddress> addresses, AesKey key) {
		super(environment, contact, messageId, addresses, key);
	}

	public void start(Runnable onDone) {
		execute(null, onDone);
	}

	public boolean isSuccessful() {
		return hasSucceeded();
	}

	/** A failure while the network is gone is expected and is not shown to the user. */
	public boolean isQuiet() {
		return !environment.isOnline();
	}
}
