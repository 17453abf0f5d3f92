package com.seldezo.ui.viewmodel

/**
 * A text of a view state, resolved to what is shown only by the screen: none, a fixed text, or a
 * text of the language files by its key (with values for its placeholders).
 */
sealed class TextState {
    object Empty : TextState()

    data class Plain(val text: CharSequence) : TextState()

    data class Localized(val key: String, val args: Map<String, String> = emptyMap()) : TextState()
}
