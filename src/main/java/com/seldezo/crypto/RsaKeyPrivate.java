package com.seldezo.crypto;

/** An interface for private RSA keys. */
public interface RsaKeyPrivate {

    boolean isValid();

    String getPemText();

    byte[] decryptData(byte[] data);

    /**
     * The signature is produced as a String, not as bytes.
     */
    String signData(byte[] data);

    boolean verifySignature(String data);

    default String sign(byte[] data) {
        return signData(data);
    }

    /** The serialized key (its PEM text). */
    default String export() {
        return getPemText();
    }
}
