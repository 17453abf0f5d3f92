package stub.pttserver;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's RSA key pair and the cipher formats it shares with the client:
 * keys travel as base64 DER PKCS#1 RSAPublicKey; the `key:` header is an AES key encrypted with
 * RSA/ECB/PKCS1Padding; the body is AES/CFB/NoPadding with a zero IV (cipher text as long as the plain
 * text), as the client's native Aes does; `sign:` is a base64 SHA256withRSA signature of the body as sent.
 */
final class Keys {
	static final String RSA = "RSA/ECB/PKCS1Padding";
	static final String AES = "AES/CFB/NoPadding";
	static final String SIGN = "SHA256withRSA";
	private static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[16]);
	/** DER of the rsaEncryption AlgorithmIdentifier (OID 1.2.840.113549.1.1.1, NULL). */
	private static final byte[] RSA_ALGORITHM = { 0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86,
			(byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00 };
	static final SecureRandom RANDOM = new SecureRandom();

	private final KeyPair pair;
	private final String publicText;

	Keys(int bits) throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(bits, RANDOM);
		pair = g.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		publicText = Base64.getEncoder().encodeToString(
				der(0x30, concat(der(0x02, pub.getModulus().toByteArray()), der(0x02, pub.getPublicExponent().toByteArray()))));
	}

	/** Own public key as base64 DER PKCS#1. */
	String publicText() {
		return publicText;
	}

	int bits() {
		return ((RSAPublicKey) pair.getPublic()).getModulus().bitLength();
	}

	String sign(byte[] data) throws Exception {
		Signature s = Signature.getInstance(SIGN);
		s.initSign(pair.getPrivate());
		s.update(data);
		return Base64.getEncoder().encodeToString(s.sign());
	}

	/** Body of a packet with a `key:` line: the RSA-wrapped AES key opens the body. */
	byte[] open(String keyLine, byte[] body) throws Exception {
		Cipher rsa = Cipher.getInstance(RSA);
		rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(keyLine.trim()));
		Cipher aes = Cipher.getInstance(AES);
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), ZERO_IV);
		return aes.doFinal(body);
	}

	/** open(), or null when this key can't open it (it was wrapped for another key). */
	byte[] tryOpen(String keyLine, byte[] body) {
		try {
			return open(keyLine, body);
		} catch (Exception e) {
			return null;
		}
	}

	/** Same as the client does for `key:`: a fresh AES key for the body, wrapped with the given key. */
	static byte[][] seal(PublicKey to, byte[] body) throws Exception {
		byte[] aesKey = new byte[32];
		RANDOM.nextBytes(aesKey);
		Cipher aes = Cipher.getInstance(AES);
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), ZERO_IV);
		return new byte[][] { wrap(to, aesKey), aes.doFinal(body) };
	}

	/** Opens a key another party encrypted to this server (e.g. a voice message `key` for a channel). */
	byte[] unwrap(byte[] data) {
		try {
			Cipher rsa = Cipher.getInstance(RSA);
			rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
			return rsa.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] wrap(PublicKey to, byte[] data) throws Exception {
		Cipher rsa = Cipher.getInstance(RSA);
		rsa.init(Cipher.ENCRYPT_MODE, to);
		return rsa.doFinal(data);
	}

	/** Reads a base64 DER PKCS#1 RSAPublicKey; null when it isn't one. */
	static PublicKey readPublic(String text) {
		try {
			byte[] pkcs1 = Base64.getDecoder().decode(text.trim());
			byte[] spki = der(0x30, concat(RSA_ALGORITHM, der(0x03, concat(new byte[1], pkcs1))));
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(spki));
		} catch (Exception e) {
			return null;
		}
	}

	static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		String s = new BigInteger(1, b).toString(16);
		return "0".repeat(bytes * 2 - s.length()) + s;
	}

	private static byte[] der(int tag, byte[] content) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		int n = content.length;
		if (n < 128) {
			out.write(n);
		} else {
			byte[] len = BigInteger.valueOf(n).toByteArray();
			int skip = len[0] == 0 ? 1 : 0;
			out.write(0x80 | (len.length - skip));
			out.write(len, skip, len.length - skip);
		}
		out.writeBytes(content);
		return out.toByteArray();
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
