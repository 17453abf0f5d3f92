/*
 * Declares the crypto provider contract: identifier and random-number generation, AES keys and
 * cipher objects, RSA key access, hashing, and conversion between bytes, strings, hex and Base64.
 * It holds no code of its own.
 */
package com.seldezo.crypto;

/** Crypto provider interface. */
public interface Crypto {

    String randomId();

    AesKey createAesKey(byte[] iv);

    Encipher createEncipher();

    Decipher createDecipher();

    int getBlockSize();

    int getKeySize();

    byte[] getSalt();

    RsaKeyPair getRsaKeyPair();

    RsaKeyPublic getRsaPublicKey();

    byte[] md5Hash(byte[] data);

    byte[] stringToBytes(String string);

    String toStringRange(byte[] data, int offset, int length);

    byte[] encryptRange(byte[] data, int offset, int length);

    byte[] hashBytes(byte[] data);

    String encodeString(String string);

    String encodeBase64(byte[] data);

    String bytesToHex(byte[] data);

    /**
     * One of only two methods here declared to throw Exception, so callers must handle failure
     * when setting the secret.
     */
    void setSecret(String secret) throws Exception;

    String generateId();

    String createId();

    String newId();

    String generateUuid();

    String getKeyId();

    String getKeySignature();

    /**
     * Also throws a checked Exception, so a failed verification can surface as an exception.
     */
    void verify(String username) throws Exception;

    int nextRequestCode();

    int nextRandom();

    String md5hex(String string);

    int getRsaKeySize();

    byte[] generateKeyMaterial();

    String toBase64(byte[] data);

    String encode(byte[] data);

    byte[] decode(String string);

    byte[] decodeData(String string);
}
