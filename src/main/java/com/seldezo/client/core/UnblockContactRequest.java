package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;

import java.util.Collections;

/**
 * Undoes BlockContactRequest: sends unblock_contact for one name.
 */
class UnblockContactRequest extends DeclineContactRequest {

	public UnblockContactRequest(NetworkCoreEnvironment environment, String name) {
		super(environment);
		commands = DeclineContactRequest.buildChunks(ProtocolMessages.UNBLOCK_CONTACT, Collections.singletonList(name));
		initCommands();
	}

}
