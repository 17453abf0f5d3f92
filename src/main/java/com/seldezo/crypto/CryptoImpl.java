package com.seldezo.crypto;

import com.seldezo.platform.AesKeyImpl;
import com.seldezo.platform.audio.AudioDecipher;
import com.seldezo.platform.audio.AudioEncipher;
import com.seldezo.platform.crypto.Aes;
import com.seldezo.platform.crypto.Rsa;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * The crypto provider. AES and RSA work goes through the platform classes, hashes and random ids
 * through the JDK.
 */
public class CryptoImpl implements Crypto {

	private static final int AES_BLOCK_SIZE = 16;
	private static final int AES_KEY_BITS = 128;
	private static final int RSA_KEY_BITS = 512;
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger requestCode = new AtomicInteger(random.nextInt(0x10000));
	private byte[] salt;
	private RsaKeyPair lastKeyPair;

	@Inject
	public CryptoImpl() {
		salt = new byte[AES_BLOCK_SIZE];
		random.nextBytes(salt);
	}

	/** A new random id (32 hex digits). */
	@Override
	public String randomId() {
		return generateId();
	}

	@Override
	public String generateId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	@Override
	public String createId() {
		return generateId();
	}

	@Override
	public String newId() {
		return generateId();
	}

	@Override
	public String generateUuid() {
		return UUID.randomUUID().toString();
	}

	@Override
	public String getKeyId() {
		return generateId();
	}

	@Override
	public String getKeySignature() {
		return generateId();
	}

	@Override
	public AesKey createAesKey(byte[] key) {
		return new AesKeyImpl(key);
	}

	@Override
	public Encipher createEncipher() {
		return new AudioEncipher();
	}

	@Override
	public Decipher createDecipher() {
		return new AudioDecipher();
	}

	@Override
	public int getBlockSize() {
		return AES_BLOCK_SIZE;
	}

	@Override
	public int getKeySize() {
		return AES_KEY_BITS;
	}

	@Override
	public int getRsaKeySize() {
		return RSA_KEY_BITS;
	}

	@Override
	public synchronized byte[] getSalt() {
		return salt.clone();
	}

	/** The salt becomes the MD5 of the secret. */
	@Override
	public synchronized void setSecret(String secret) throws Exception {
		if (secret == null || secret.isEmpty())
			throw new IllegalArgumentException("Empty secret");
		salt = md5(secret.getBytes(StandardCharsets.UTF_8));
	}

	/** Generates a new RSA key pair; null when the platform can't make one. */
	@Override
	public RsaKeyPair getRsaKeyPair() {
		Rsa rsa = new Rsa();
		if (!rsa.generateKeyPair())
			return null;
		RsaKeyPair pair = new KeyPair(rsa);
		synchronized (this) {
			lastKeyPair = pair;
		}
		return pair;
	}

	/** The public half of the last generated pair, generating one if there is none yet. */
	@Override
	public RsaKeyPublic getRsaPublicKey() {
		RsaKeyPair pair;
		synchronized (this) {
			pair = lastKeyPair;
		}
		if (pair == null)
			pair = getRsaKeyPair();
		return pair != null ? pair.getPublicKey() : null;
	}

	/** Checks that a new key pair signs and verifies the username; throws when it doesn't. */
	@Override
	public void verify(String username) throws Exception {
		RsaKeyPair pair = getRsaKeyPair();
		if (pair == null || !pair.isValid())
			throw new IllegalStateException("RSA key generation failed");
		byte[] data = (username == null ? "" : username).getBytes(StandardCharsets.UTF_8);
		String signature = pair.getPrivateKey().signData(data);
		if (signature == null || !pair.getPublicKey().verifySignature(data, 0, data.length, signature))
			throw new IllegalStateException("RSA signature check failed");
	}

	/** The MD5 hash of data, or null for null. */
	@Override
	public byte[] md5Hash(byte[] data) {
		return data == null ? null : md5(data);
	}

	@Override
	public byte[] hashBytes(byte[] data) {
		return data == null ? null : md5(data);
	}

	@Override
	public String md5hex(String string) {
		return string == null ? null : bytesToHex(md5(string.getBytes(StandardCharsets.UTF_8)));
	}

	/** A storage-safe key: the hex MD5 of the string. */
	@Override
	public String encodeString(String string) {
		return md5hex(string);
	}

	/** AES with the salt as key; block mode 0 as AesKeyImpl uses. */
	@Override
	public byte[] encryptRange(byte[] data, int offset, int length) {
		Aes aes = new Aes();
		try {
			if (!aes.setKey(getSalt()))
				return null;
			return aes.encrypt(data, offset, length, 0);
		} finally {
			aes.Release();
		}
	}

	@Override
	public byte[] stringToBytes(String string) {
		return decode(string);
	}

	@Override
	public byte[] decode(String string) {
		if (string == null)
			return null;
		try {
			return Base64.getDecoder().decode(string.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public byte[] decodeData(String string) {
		return decode(string);
	}

	@Override
	public String encodeBase64(byte[] data) {
		return data == null ? null : Base64.getEncoder().encodeToString(data);
	}

	@Override
	public String toBase64(byte[] data) {
		return encodeBase64(data);
	}

	@Override
	public String encode(byte[] data) {
		return encodeBase64(data);
	}

	@Override
	public String toStringRange(byte[] data, int offset, int length) {
		return data == null ? null : new String(data, offset, length, StandardCharsets.UTF_8);
	}

	@Override
	public String bytesToHex(byte[] data) {
		if (data == null)
			return null;
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[data[i] & 0x0f];
		}
		return new String(out);
	}

	@Override
	public int nextRequestCode() {
		return requestCode.incrementAndGet() & 0x7fffffff;
	}

	@Override
	public int nextRandom() {
		return random.nextInt(Integer.MAX_VALUE);
	}

	@Override
	public byte[] generateKeyMaterial() {
		byte[] key = new byte[AES_KEY_BITS / 8];
		random.nextBytes(key);
		return key;
	}

	private static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A generated pair: the Rsa object holds both halves. */
	private static final class KeyPair implements RsaKeyPair, RsaKeyPrivate {
		private final Rsa rsa;
		private final RsaKeyPublic publicKey;

		KeyPair(Rsa rsa) {
			this.rsa = rsa;
			this.publicKey = new PublicKey(rsa.serializePublicKey());
		}

		@Override
		public RsaKeyPrivate getPrivateKey() {
			return this;
		}

		@Override
		public RsaKeyPublic getPublicKey() {
			return publicKey;
		}

		@Override
		public boolean isValid() {
			return rsa.isValid() && publicKey.isValid();
		}

		@Override
		public String getPemText() {
			return rsa.serializePrivateKey();
		}

		@Override
		public byte[] decryptData(byte[] data) {
			return data == null ? null : rsa.decryptWithPrivateKey(data);
		}

		@Override
		public String signData(byte[] data) {
			return data == null ? null : rsa.sign(data);
		}

		/** Checks text of the form "data\nsignature". */
		@Override
		public boolean verifySignature(String data) {
			int split = data != null ? data.lastIndexOf('\n') : -1;
			if (split < 0)
				return false;
			byte[] bytes = data.substring(0, split).getBytes(StandardCharsets.UTF_8);
			return rsa.verify(bytes, 0, bytes.length, data.substring(split + 1));
		}
	}

	/** The public half, restored from its serialized text into its own Rsa object. */
	private static final class PublicKey implements RsaKeyPublic {
		private final Rsa rsa = new Rsa();
		private final String text;
		private final boolean restored;

		PublicKey(String text) {
			this.text = text;
			this.restored = text != null && !text.isEmpty() && rsa.restorePublicKey(text);
		}

		@Override
		public boolean isValid() {
			return restored && rsa.isValid();
		}

		@Override
		public String getPemText() {
			return text;
		}

		@Override
		public byte[] encryptData(byte[] data) {
			return isValid() && data != null ? rsa.encryptWithPublicKey(data) : null;
		}

		/** Checks text of the form "data\nsignature". */
		@Override
		public boolean verifyText(String data) {
			int split = data != null ? data.lastIndexOf('\n') : -1;
			if (split < 0)
				return false;
			byte[] bytes = data.substring(0, split).getBytes(StandardCharsets.UTF_8);
			return verifySignature(bytes, 0, bytes.length, data.substring(split + 1));
		}

		@Override
		public boolean verifySignature(byte[] data, int offset, int length, String signature) {
			return isValid() && data != null && signature != null && rsa.verify(data, offset, length, signature);
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
