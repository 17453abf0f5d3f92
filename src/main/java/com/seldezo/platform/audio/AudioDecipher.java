/*
 * Decrypts audio packets whose first two bytes hold a little-endian length, using the Aes cipher
 * taken from an initialized AesKeyImpl.
 */
package com.seldezo.platform.audio;

import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Decipher;
import com.seldezo.platform.AesKeyImpl;
import com.seldezo.platform.crypto.Aes;

public class AudioDecipher implements Decipher {
	private Aes aes = null;

	@Override
	public void setKey(AesKey key) {
		if (key instanceof AesKeyImpl) {
			AesKeyImpl impl = (AesKeyImpl)key;
			if (impl.isInitialized())
				aes = impl.getAes();
		}
	}

	@Override
	public byte[] decryptRange(byte[] data, int start, int len) {
		if (data == null || start < 0 || len <= 2 || data.length < start + len || aes == null)
			return null;
		// Low byte first: 0x2C, 0x01 gives 300, which must fit in the len - 2 bytes after the
		// header, else null is returned.
		int packetLen = (int)(data[start] & 0xff) + ((int)(data[start + 1] & 0xff) << 8);
		if (packetLen > len - 2)
			return null;
		return aes.decrypt(data, start + 2, packetLen);
	}

	@Override
	public boolean isReady() {
		return (aes != null && aes.isValid());
	}
}
