package com.seldezo.ui.settings.appearance

import com.seldezo.localization.Language

/**
 * The "automatic" entry of the language list: it has no code, so choosing it follows the device
 * language.
 */
class AutoLanguage(name: String) : Language(name, "")
