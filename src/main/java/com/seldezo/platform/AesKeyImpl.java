/*
 * Wraps an Aes cipher keyed once at construction and exposes encryption, decryption and the raw
 * key through AesKey. A null key leaves both fields null, so isInitialized() reports false and
 * encrypt() and decrypt() return null rather than throwing.
 */
package com.seldezo.platform;

import com.seldezo.crypto.AesKey;
import com.seldezo.platform.crypto.Aes;

public class AesKeyImpl implements AesKey {
    private byte[] key;
    private Aes aes;

    public AesKeyImpl(byte[] key) {
        if (key != null) {
            this.aes = new Aes();
            this.aes.setKey(key);
            this.key = key;
        }
    }

    @Override
    public byte[] encrypt(byte[] input) {
        if ((input != null) && (this.aes != null)) {
            return this.aes.encrypt(input, 0, input.length, 0);
        }
        return null;
    }

    @Override
    public boolean isInitialized() {
        return (this.aes != null) && (this.aes.isValid());
    }

    public Aes getAes() {
        return this.aes;
    }

    @Override
    public byte[] decrypt(byte[] input, int offset, int length) {
        if ((input != null) && (this.aes != null)) {
            return this.aes.decrypt(input, offset, length);
        }
        return null;
    }

    @Override
    public byte[] getKeyData() {
        // Returns the constructor's own array, not a copy, so a caller changing it changes what
        // later calls see.
        return this.key;
    }
}
