/*
 * Wraps a native AES implementation. Each public method forwards to one native method and turns
 * any Throwable, including a link error, into a fallback value of null, false or 0 instead of an
 * exception. Class-wide configuration runs once when the class loads, nativeSetup runs for each
 * instance in the constructor, and Release and finalize each call their own native teardown
 * method.
 */
package com.seldezo.platform.crypto;

import com.seldezo.client.core.Log2;

public class Aes {

	static {
		try {
			// A false result or a thrown error is only logged, so the class still loads even when
			// configuration fails.
			if (!nativeConfig())
				Log2.logDebug("Failed to initialize aes class (config call failed)");
		}
		catch (Throwable e) {
            Log2.logError("Failed to initialize aes class", e);
		}
	}

	public Aes() {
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

	public int getBlockSize() {
		try {
			return nativeGetBlockSize();
		}
		catch (Throwable e) {
			// A block size of 0 means the native call failed.
			return 0;
		}
	}

	public byte[] encrypt(byte[] buf, int offset, int len, int blockMode) {
		try {
			return nativeEncrypt(buf, offset, len, blockMode);
		}
		catch (Throwable e) {
			// A native failure is not rethrown, so callers must check the result for null.
			return null;
		}
	}

	public byte[] decrypt(byte[] buf, int offset, int len) {
		try {
			return nativeDecrypt(buf, offset, len);
		}
		catch (Throwable e) {
			return null;
		}
	}

	public boolean generateKey() {
		try {
			return nativeGenerateKey();
		}
		catch (Throwable e) {
			return false;
		}
	}

	public boolean setKey(byte[] key) {
		try {
			return nativeSetKey(key);
		}
		catch (Throwable e) {
			return false;
		}
	}

	public byte[] getKey() {
		try {
			return nativeGetKey();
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
	private native int nativeGetBlockSize();
	private native byte[] nativeEncrypt(byte[] buf, int offset, int len, int blockMode);
	private native byte[] nativeDecrypt(byte[] buf, int offset, int len);
	private native boolean nativeGenerateKey();
	private native boolean nativeSetKey(byte[] key);
	private native byte[] nativeGetKey();

	private long nativeAes;
}
