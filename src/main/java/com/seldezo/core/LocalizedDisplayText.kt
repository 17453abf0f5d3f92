/*
 * Supplies display text by looking up a fixed locale key through a LanguageManager, by default the
 * one from CoreServices.
 */
package com.seldezo.core

import com.seldezo.localization.LanguageManager

class LocalizedDisplayText(
    private val localeEntry: String,
    private val languageManager: LanguageManager
) : DisplayTextSupplier {

    constructor(localeEntry: String) : this(localeEntry, CoreServices.accessors.languageManager)

    override fun getText() = languageManager.getString(localeEntry)
}
