/*
 * Declares one Boolean flag, boolW, which FirebaseConfig inherits.
 */
package com.seldezo.config

interface AddressbookConfig {
    val boolW: Boolean
}
