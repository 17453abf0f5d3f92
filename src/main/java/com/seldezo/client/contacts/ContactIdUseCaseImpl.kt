package com.seldezo.client.contacts

import com.seldezo.contacts.ContactIdUseCase
import com.seldezo.crypto.Crypto

/**
 * The id of a contact is a hash of its contact type and its name in lower case, so the same
 * contact gets the same id on every device and in every session.
 */
class ContactIdUseCaseImpl(private val crypto: Crypto) : ContactIdUseCase {
    override fun invoke(name: String, type: Int): String =
        crypto.bytesToHex(crypto.hashBytes("$type:${name.lowercase()}".toByteArray()))
}
