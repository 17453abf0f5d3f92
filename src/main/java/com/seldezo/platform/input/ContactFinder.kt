package com.seldezo.platform.input

import com.seldezo.client.core.BasePttButton
import com.seldezo.contacts.Contact

/**
 * Finds the contact a button press talks or writes to.
 */
interface ContactFinder {
    /** The found contact; isError when there is none. */
    class Result private constructor(private val contact: Contact?) {
        class Target(val contact: Contact)

        fun isError(): Boolean = contact == null

        /** Only when isError is false. */
        fun target(): Target = Target(contact ?: throw IllegalStateException("no target contact"))

        companion object {
            fun found(contact: Contact): Result = Result(contact)
            fun notFound(): Result = Result(null)
        }
    }

    /**
     * role is the button's contact position (0 for its main contact). forMessage asks for the
     * button's own bound contact only, without falling back to the selected contact.
     */
    fun find(button: BasePttButton, forMessage: Boolean, role: Int): Result
}
