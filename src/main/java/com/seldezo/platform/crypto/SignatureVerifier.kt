/*
 * Checks at runtime that the built-in key pair round-trips. verifyKeys loads each embedded key
 * into a verifier or signer, exports it back and compares it with the constant. It then signs
 * appName and checks that signature with the public key. Every problem is only logged as a warning
 * tagged with testTag; nothing is thrown or returned.
 */
package com.seldezo.platform.crypto

import com.seldezo.core.Logger
import com.seldezo.platform.PrivateKeySigner
import com.seldezo.platform.PublicKeyVerifier

class SignatureVerifier(
    val logger: Logger,
) {
    fun verifyKeys() {
        // Here publicKey and privateKey still mean the companion constants, because the locals
        // with the same names are declared only below.
        val pub = PublicKeyVerifier().also { it.load(publicKey) }
        val priv = PrivateKeySigner().also { it.load(privateKey) }
        val publicKey = pub.exportKey() ?: ""
        val privateKey = priv.exportKey() ?: ""
        // A null export becomes an empty string and so fails this length check. Exports of at
        // least minKeyLength characters that still differ show only their first minKeyLength
        // characters in the log.
        if (publicKey.length < minKeyLength) {
            logger.logWarning("$testTag Restored public key ${publicKey} is invalid")
        } else if (Companion.publicKey != publicKey) {
            logger.logWarning("$testTag Restored public key ${publicKey.substring(0, minKeyLength)} doesn't match ${Companion.publicKey.substring(0, minKeyLength)}")
        }
        if (privateKey.length < minKeyLength) {
            logger.logWarning("$testTag Restored private key ${privateKey} is invalid")
        } else if (Companion.privateKey != privateKey) {
            logger.logWarning("$testTag Restored private key ${privateKey.substring(0, minKeyLength)} doesn't match ${Companion.privateKey.substring(0, minKeyLength)}")
        }
        val data = appName.toByteArray(Charsets.UTF_8)
        val signature = priv.sign(data) ?: ""
        if (signature.length < minKeyLength) {
            logger.logWarning("$testTag Signature ${signature} is invalid")
        } else {
            // Verification covers the whole byte array, from offset 0 for data.size bytes.
            if (!pub.verify(data, 0, data.size, signature)) {
                logger.logWarning("$testTag Signature ${signature.substring(0, minKeyLength)} is invalid")
            }
        }
    }

    companion object {
        private const val testTag = "(TEST)"

        private const val minKeyLength = 16

        private const val appName = "seldezo"

        private const val publicKey = "MEgCQQDRDrPmGgpfF+cUZn4m4OQlX/xYZ1i74YbIVNxa5tmqoN7w78+cfE9aZu5e9H0bIePlMsIubVwkiEDG+J6OFyEdAgMBAAE="

        private const val privateKey = "PRIVATE_KEY_PLACEHOLDER"
    }
}
