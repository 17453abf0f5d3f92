package com.seldezo.platform;

/**
 * An {@link RsaPublicKeyImpl} under the names the key self-test uses.
 */
public class PublicKeyVerifier extends RsaPublicKeyImpl {
	public String exportKey() {
		return export();
	}

	public boolean verify(byte[] data, int offset, int length, String signature) {
		return verifySignature(data, offset, length, signature);
	}
}
