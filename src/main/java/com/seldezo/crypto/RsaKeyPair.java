package com.seldezo.crypto;

/** An interface for a pair of RSA keys (private and public). */
public interface RsaKeyPair {

    /** The private key. */
    RsaKeyPrivate getPrivateKey();

    /** The public key. */
    RsaKeyPublic getPublicKey();

    boolean isValid();
}
