package com.seldezo.ui

import com.seldezo.localization.LanguageManager
import com.seldezo.ui.viewmodel.TextState
import javax.inject.Inject

/**
 * Turns the [TextState] of a view state into the text shown: a localized text is looked up in the
 * language files by its key, with its placeholders (e.g. "%user%", or "user" for it) replaced.
 */
open class ViewStateTextResolver @Inject constructor(private val languageManager: LanguageManager) {
    operator fun invoke(state: TextState): CharSequence = when (state) {
        TextState.Empty -> ""
        is TextState.Plain -> state.text
        is TextState.Localized -> fill(lookUp(state.key), state.args)
    }

    /** The template of a key. */
    protected open fun lookUp(key: String): String = languageManager.getString(key)

    private fun fill(template: String, args: Map<String, String>): String =
        args.entries.fold(template) { text, (name, value) ->
            text.replace(if (name.startsWith("%")) name else "%$name%", value)
        }
}
