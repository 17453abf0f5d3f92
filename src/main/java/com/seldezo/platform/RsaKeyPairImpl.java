package com.seldezo.platform;

import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPrivate;
import com.seldezo.crypto.RsaKeyPublic;

/**
 * An RSA key pair made of a loaded public and private key.
 */
public class RsaKeyPairImpl implements RsaKeyPair {
	private final RsaKeyPublic publicKey;
	private final RsaKeyPrivate privateKey;

	public RsaKeyPairImpl(RsaKeyPublic publicKey, RsaKeyPrivate privateKey) {
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}

	@Override
	public RsaKeyPrivate getPrivateKey() {
		return privateKey;
	}

	@Override
	public RsaKeyPublic getPublicKey() {
		return publicKey;
	}

	@Override
	public boolean isValid() {
		return publicKey != null && privateKey != null && publicKey.isValid() && privateKey.isValid();
	}
}
