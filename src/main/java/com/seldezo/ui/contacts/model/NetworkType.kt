package com.seldezo.ui.contacts.model

/**
 * text holds the lowercase name of each network type.
 */
internal enum class NetworkType(val text: String) {
    PLUS("plus"),
    CORE("core")
}
