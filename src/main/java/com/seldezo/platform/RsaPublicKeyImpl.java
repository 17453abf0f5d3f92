package com.seldezo.platform;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.platform.crypto.Rsa;

import java.nio.charset.StandardCharsets;

/**
 * An RSA public key over platform.crypto.Rsa, loaded from and exported to its serialized text
 * (base64 DER, as servers send it and accounts store it). Unloaded or unreadable, it is not valid.
 */
public class RsaPublicKeyImpl implements RsaKeyPublic {
    private final Rsa rsa = new Rsa();
    private String text;
    private boolean loaded;

    public boolean load(String text) {
        this.text = text;
        this.loaded = (text != null) && !text.isEmpty() && rsa.restorePublicKey(text);
        return loaded;
    }

    public String export() {
        return loaded ? rsa.serializePublicKey() : null;
    }

    @Override
    public boolean isValid() {
        return loaded && rsa.isValid();
    }

    @Override
    public String getPemText() {
        return text;
    }

    @Override
    public byte[] encryptData(byte[] data) {
        return isValid() ? rsa.encryptWithPublicKey(data) : null;
    }

    /**
     * Checks a "data\nsignature" text, the signature being over the UTF-8 bytes of data.
     */
    @Override
    public boolean verifyText(String data) {
        int split = (data != null) ? data.lastIndexOf('\n') : -1;
        if (split < 0) {
            return false;
        }
        byte[] bytes = data.substring(0, split).getBytes(StandardCharsets.UTF_8);
        return verifySignature(bytes, 0, bytes.length, data.substring(split + 1));
    }

    @Override
    public boolean verifySignature(byte[] data, int offset, int length, String signature) {
        return isValid() && (data != null) && (signature != null) && rsa.verify(data, offset, length, signature);
    }

    @Override
    public String toString() {
        return text;
    }
}
