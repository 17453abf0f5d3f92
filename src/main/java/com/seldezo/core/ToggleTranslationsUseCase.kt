package com.seldezo.core

/**
 * Turns the translation of messages on or off, and refreshes the lists that show them.
 */
interface ToggleTranslationsUseCase {
    operator fun invoke(enable: Boolean)
}
