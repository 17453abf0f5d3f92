/*
 * Declares two Boolean flags, boolF and boolO, which FirebaseConfig inherits.
 */
package com.seldezo.config

interface IapConfig {
    val boolF: Boolean
    val boolO: Boolean
}
