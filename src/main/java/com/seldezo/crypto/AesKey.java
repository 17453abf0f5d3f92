/*
 * Declares an AES key that encrypts and decrypts byte ranges and exposes its raw bytes; the
 * default encryptRange forwards to decrypt, and getBytes forwards to getKeyData.
 */
package com.seldezo.crypto;

/** An AES key. */
public interface AesKey {

    boolean isInitialized();

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data, int offset, int length);

    default byte[] encryptRange(byte[] data, int offset, int length) {
        return decrypt(data, offset, length);
    }

    byte[] getKeyData();

    default byte[] getBytes() {
        return getKeyData();
    }
}
