package com.seldezo.contacts

/**
 * Gives the stable id of a contact from its name and contact type.
 */
interface ContactIdUseCase {
    operator fun invoke(name: String, type: Int): String
}
