package com.seldezo.crypto;

/** An interface for an object that can be used to encrypt data. */
public interface Encipher {

    void setKey(AesKey key);

    byte[] encrypt(byte[] data);
}
