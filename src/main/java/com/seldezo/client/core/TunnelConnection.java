package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.crypto.AesKey;
import com.seldezo.network.NetworkCoreEnvironment;

/**
 * The tunnel of one relayed voice message, signed with the key it is sent with.
 */
public class TunnelConnection extends MessageTunnel {

	private String keySignature;

	public TunnelConnection(NetworkCoreEnvironment environment, Contact contact, int codecId, byte[] codecHeader,
			int packetDuration, AesKey key, String uid, String uumid, boolean senderUsedAgc) {
		super(environment, contact, packetDuration);
	}

	@Override
	public String getKeySignature() {
		return keySignature;
	}

	public void setKeySignature(String keySignature) {
		this.keySignature = keySignature;
	}
}
