/*
 * Wraps a native RSA implementation in the same way as Aes: each public method forwards to one
 * native method and turns any Throwable into null or false. Keys can be generated, restored from
 * strings or serialized to strings. Signatures are passed as strings and data as byte arrays.
 * Configuration runs once when the class loads, and nativeSetup runs in each constructor.
 */
package com.seldezo.platform.crypto;

import com.seldezo.client.core.Log2;
import com.seldezo.core.CoreServices;

public class Rsa {

	static {
		try {
			// A failure here is only logged, so class loading does not fail.
			if (!nativeConfig())
				Log2.logDebug("Failed to initialize rsa class (config call failed)");
		}
		catch (Throwable e) {
            Log2.logError("Failed to initialize rsa class", e);
		}
	}

	public Rsa() {
		try {
			nativeSetup();
		}
		catch (Throwable e) {
		}
	}

	@Override
	public void finalize() {
		try {
			nativeFinalize();
		}
		catch (Throwable e) {
		}
	}

	/**
	 * Release can be called directly. finalize instead calls the separate native finalize method
	 * when the object is collected.
	 */
	public void Release() {
		try {
			nativeRelease();
		}
		catch (Throwable e) {
		}
	}

	public boolean isValid() {
		try {
			return nativeIsValid();
		}
		catch (Throwable e) {
			return false;
		}
	}

	public byte[] encryptWithPublicKey(byte[] buf) {
		try {
			return nativeEncryptWithPublicKey(buf);
		}
		catch (Throwable e) {
			return null;
		}
	}

	public byte[] decryptWithPrivateKey(byte[] buf) {
		try {
			return nativeDecryptWithPrivateKey(buf);
		}
		catch (Throwable e) {
			return null;
		}
	}

	public String sign(byte[] buf) {
		try {
			return nativeSign(buf);
		}
		catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Only verify takes an offset and a length; the other methods that take byte arrays take the
	 * whole array.
	 */
	public boolean verify(byte[] buf, int offset, int len, String signature) {
		try {
			return nativeVerify(buf, offset, len, signature);
		}
		catch (Throwable e) {
			return false;
		}
	}

	public boolean generateKeyPair() {
		try {
			// The key size is read from the crypto service when the method is called. If resolving
			// it throws, the method returns false before the native call is made.
			return nativeGenerateKeyPair(CoreServices.resolveCrypto().getRsaKeySize());
		}
		catch (Throwable e) {
			return false;
		}
	}

	public boolean restorePublicKey(String data) {
		try {
			return nativeRestorePublicKey(data);
		}
		catch (Throwable e) {
			return false;
		}
	}

	public boolean restorePrivateKey(String data) {
		try {
			return nativeRestorePrivateKey(data);
		}
		catch (Throwable e) {
			return false;
		}
	}

	public String serializePublicKey() {
		try {
			return nativeSerializePublicKey();
		}
		catch (Throwable e) {
			return null;
		}
	}

	public String serializePrivateKey() {
		try {
			return nativeSerializePrivateKey();
		}
		catch (Throwable e) {
			return null;
		}	
	}

	private static native boolean nativeConfig();
	private native void nativeSetup();
	private native void nativeFinalize();
	private native void nativeRelease();
	private native boolean nativeIsValid();
	private native byte[] nativeEncryptWithPublicKey(byte[] buf);
	private native byte[] nativeDecryptWithPrivateKey(byte[] buf);
	private native String nativeSign(byte[] buf);
	private native boolean nativeVerify(byte[] buf, int offset, int len, String signature);
	private native boolean nativeGenerateKeyPair(int bits);
	private native boolean nativeRestorePublicKey(String data);
	private native boolean nativeRestorePrivateKey(String data);
	private native String nativeSerializePublicKey();
	private native String nativeSerializePrivateKey();

	private long nativeRsa;
}
