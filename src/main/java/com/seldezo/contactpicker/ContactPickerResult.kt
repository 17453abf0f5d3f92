package com.seldezo.contactpicker

/**
 * What the app that asked for a contact did with it: whether it succeeded, and the message to
 * show the user about it.
 */
class ContactPickerResult(private val success: Boolean, private val message: String?) {
    fun isSuccess(): Boolean = success

    fun getMessage(): String? = message
}
