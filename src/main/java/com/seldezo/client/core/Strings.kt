package com.seldezo.client.core

/**
 * Builds the toString text of a generated adapter in a builder of the given capacity and checks
 * that the result is not null, naming the expression when it is.
 */
object Strings {
    @JvmStatic
    fun build(capacity: Int, text: String, expression: String): String {
        val result: String? = StringBuilder(capacity).append(text).toString()
        return checkNotNull(result) { "$expression must not be null" }
    }
}
