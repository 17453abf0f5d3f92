package com.seldezo.client.contacts

import com.seldezo.core.DisplayTextSupplier
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager

/**
 * The name shown for a history item that has an author besides its contact: the author's name
 * with the contact's name after it, as in "Ann (Team)". When either name is empty, or both are
 * the same, only the other is shown; an outgoing item without an author shows the user as
 * "you". Both names are read anew every time, so they follow renames.
 */
class HistoryItemDisplayText(
    private val item: HistoryItem,
    private val mainSupplier: DisplayTextSupplier,
    private val secondarySupplier: DisplayTextSupplier,
    private val languageManager: LanguageManager,
) : DisplayTextSupplier {
    override fun getText(): CharSequence? {
        val main = mainSupplier.getText()?.toString().orEmpty()
        var author = secondarySupplier.getText()?.toString().orEmpty()
        if (author.isEmpty() && !item.incoming) author = languageManager.getString("contacts_you")
        return when {
            author.isEmpty() -> main
            main.isEmpty() || main == author -> author
            else -> "$author ($main)"
        }
    }
}
