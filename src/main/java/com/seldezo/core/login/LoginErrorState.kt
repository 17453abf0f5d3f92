package com.seldezo.core.login

/**
 * The last sign-in error: its code (0 for none) and the server's or the app's text for it.
 */
class LoginErrorState {
    private var code = 0
    private var text: String? = null

    @Synchronized
    fun set(code: Int, text: String?) {
        this.code = code
        this.text = text
    }

    @Synchronized
    fun clear() {
        code = 0
        text = null
    }

    @Synchronized
    fun hasError(): Boolean = code != 0 || !text.isNullOrEmpty()

    @Synchronized
    fun getCode(): Int = code

    @Synchronized
    fun getText(): String? = text
}
