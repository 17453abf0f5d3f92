package com.seldezo.platform;

/**
 * An {@link RsaPrivateKeyImpl} under the names the key self-test uses.
 */
public class PrivateKeySigner extends RsaPrivateKeyImpl {
	public String exportKey() {
		return export();
	}
}
