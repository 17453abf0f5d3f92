/*
 * Supplies a fixed, possibly null text given at construction.
 */
package com.seldezo.client.core

import com.seldezo.core.DisplayTextSupplier

internal class DisplayText(private val text: String?) : DisplayTextSupplier {
    override fun getText(): CharSequence? = text
}
