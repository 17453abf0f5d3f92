package com.seldezo.crypto;

/** An interface for an object that can be used to decrypt data. */
public interface Decipher {

    void setKey(AesKey key);

    boolean isReady();

    /**
     * Works on an offset and length within data rather than the whole array.
     */
    byte[] decryptRange(byte[] data, int offset, int length);

    default byte[] decrypt(byte[] data, int offset, int length) {
        return decryptRange(data, offset, length);
    }

    default boolean isValid() {
        return isReady();
    }
}
