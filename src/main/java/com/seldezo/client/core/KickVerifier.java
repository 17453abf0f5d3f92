package com.seldezo.client.core;

import com.seldezo.core.ServerAddress;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.NetworkCoreEnvironment;

/**
 * Gets a supernode's RSA public key before the subscribe request is sent to it, so that the
 * request can be encrypted for that node and the signature of its reply checked. When the address
 * is the current supernode, the key already held for it is used; otherwise the node is asked.
 */
public class KickVerifier implements Runnable {

	private final NetworkCoreEnvironment environment;
	private final ServerAddress address;
	private final ServerAddress currentSupernode;
	private RsaKeyPublic supernodeKey;
	private String error;

	public KickVerifier(NetworkCoreEnvironment environment, ServerAddress address, ServerAddress currentSupernode) {
		this.environment = environment;
		this.address = address;
		this.currentSupernode = currentSupernode;
	}

	@Override
	public void run() {
		RsaKeyPublic key = null;
		if ((address != null) && (currentSupernode != null) && ServerAddress.sameAddress(address, currentSupernode)) {
			key = environment.getSupernodes().getPublicKey();
		}
		if ((key == null) || !key.isValid()) {
			try {
				key = environment.getLoginServerConnector().getSupernodePublicKey(address);
			}
			catch (Throwable e) {
				error = e.getMessage();
				key = null;
			}
		}
		supernodeKey = ((key != null) && key.isValid()) ? key : null;
	}

	/**
	 * Null when the key could not be had; getError() then tells why.
	 */
	public RsaKeyPublic getSupernodeKey() {
		return supernodeKey;
	}

	public String getError() {
		return error;
	}
}
