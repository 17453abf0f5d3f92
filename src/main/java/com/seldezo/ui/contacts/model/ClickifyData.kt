/*
 * Text with links between separator-character pairs, plus one URL per link.
 */
package com.seldezo.ui.contacts.model

internal data class ClickifyData(val text: String, val urls: List<String>, val separator: Int)
