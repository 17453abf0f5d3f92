package com.seldezo.accounts

/**
 * How an account signs in: with its own password, or with a token from single sign-on. [value]
 * is the form kept in the account's JSON and sent by credential servers.
 */
enum class TokenType(val value: String) {
    Seldezo("seldezo"),
    Sso("sso");

    companion object {
        /**
         * An unknown or empty value gives [Seldezo].
         */
        @JvmStatic
        fun fromValue(value: String?): TokenType = parse(value) ?: Seldezo

        /**
         * Null when the value names no type.
         */
        @JvmStatic
        fun parse(value: String?): TokenType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
