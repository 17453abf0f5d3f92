package com.seldezo.crypto;

/** An interface for public RSA keys. */
public interface RsaKeyPublic {

    boolean isValid();

    String getPemText();

    byte[] encryptData(byte[] data);

    boolean verifyText(String data);

    /**
     * The signature is taken as a String, the same type RsaKeyPrivate.signData returns.
     */
    boolean verifySignature(byte[] data, int offset, int length, String signature);

    @Override
    String toString();

    /** The serialized key (its PEM text). */
    default String export() {
        return getPemText();
    }

    default byte[] encrypt(byte[] data) {
        return encryptData(data);
    }

    default String serialize() {
        return getPemText();
    }
}
