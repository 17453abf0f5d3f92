/*
 * Encrypts and decrypts cached strings with AES-GCM, using the record name as associated data so a
 * record decrypted under another name fails authentication. Records have the form
 * gcm1.nonce.ciphertext with Base64 parts, and the ciphertext part carries the GCM tag.
 */
package uk.melmetec.widgets

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object CacheCipher {
    private fun key(encoded: String): SecretKeySpec {
        val raw = Base64.decode(encoded, Base64.NO_WRAP)
        // Throws IllegalArgumentException unless the decoded key is exactly 32 bytes.
        require(raw.size == 32) { "Invalid cache key" }
        // AES key is SHA-256 over the fixed label followed by the raw key bytes.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("MelmeTec Android cache AES-GCM v1".toByteArray(Charsets.UTF_8) + raw)
        return SecretKeySpec(digest, "AES")
    }

    fun encrypt(name: String, clear: String, encodedKey: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // With no parameters the provider picks a fresh nonce, read back through cipher.iv, so
        // identical input gives a different record each time.
        cipher.init(Cipher.ENCRYPT_MODE, key(encodedKey))
        cipher.updateAAD(name.toByteArray(Charsets.UTF_8))
        val text = clear.toByteArray(Charsets.UTF_8)
        return "gcm1.${Base64.encodeToString(cipher.iv, Base64.NO_WRAP)}.${Base64.encodeToString(cipher.doFinal(text), Base64.NO_WRAP)}"
    }

    fun decrypt(name: String, payload: String, encodedKey: String): String {
        val parts = payload.split('.')
        // Base64 NO_WRAP output contains no dots, so a valid record splits into exactly three
        // parts.
        require(parts.size == 3 && parts[0] == "gcm1") { "Invalid cache record" }
        val nonce = Base64.decode(parts[1], Base64.NO_WRAP)
        require(nonce.size == 12) { "Invalid cache nonce" }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A wrong key, a wrong name or altered data makes doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, key(encodedKey), GCMParameterSpec(128, nonce))
        cipher.updateAAD(name.toByteArray(Charsets.UTF_8))
        return String(cipher.doFinal(Base64.decode(parts[2], Base64.NO_WRAP)), Charsets.UTF_8)
    }
}
