/*
 * Encrypts audio buffers with the Aes cipher from an initialized AesKeyImpl and stamps the
 * plaintext length into the first two output bytes, the header AudioDecipher reads.
 */
package com.seldezo.platform.audio;

import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Encipher;
import com.seldezo.platform.AesKeyImpl;
import com.seldezo.platform.crypto.Aes;

public class AudioEncipher implements Encipher {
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
	public byte[] encrypt(byte[] data) {
		if (data == null || data.length <= 0 || aes == null)
			return null;
		int len = data.length;
		byte[] res = aes.encrypt(data, 0, data.length, 2);
		if (res != null && res.length > 1) {
			// Only 16 bits are kept: 300 becomes 0x2C, 0x01.
			res[0] = (byte)(len & 0xff);
			res[1] = (byte)((len & 0xff00) >> 8);
		}
		return res;
	}
}
