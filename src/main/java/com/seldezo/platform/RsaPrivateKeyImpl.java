package com.seldezo.platform;

import com.seldezo.crypto.RsaKeyPrivate;
import com.seldezo.platform.crypto.Rsa;

import java.nio.charset.StandardCharsets;

/**
 * An RSA private key over platform.crypto.Rsa, loaded from and exported to its serialized text
 * (base64 DER, as accounts store it). Unloaded or unreadable, it is not valid.
 */
public class RsaPrivateKeyImpl implements RsaKeyPrivate {
	private final Rsa rsa = new Rsa();
	private String text;
	private boolean loaded;

	public boolean load(String text) {
		this.text = text;
		this.loaded = (text != null) && !text.isEmpty() && rsa.restorePrivateKey(text);
		return loaded;
	}

	@Override
	public String export() {
		return loaded ? rsa.serializePrivateKey() : null;
	}

	@Override
	public boolean isValid() {
		return loaded && rsa.isValid();
	}

	@Override
	public String getPemText() {
		return text;
	}

	@Override
	public byte[] decryptData(byte[] data) {
		return isValid() ? rsa.decryptWithPrivateKey(data) : null;
	}

	@Override
	public String signData(byte[] data) {
		return isValid() && data != null ? rsa.sign(data) : null;
	}

	/**
	 * Checks a "data\nsignature" text, the signature being over the UTF-8 bytes of data, with the
	 * public half of this key.
	 */
	@Override
	public boolean verifySignature(String data) {
		int split = (data != null) ? data.lastIndexOf('\n') : -1;
		if (split < 0 || !isValid()) {
			return false;
		}
		byte[] bytes = data.substring(0, split).getBytes(StandardCharsets.UTF_8);
		return rsa.verify(bytes, 0, bytes.length, data.substring(split + 1));
	}

	@Override
	public String toString() {
		return text;
	}
}
