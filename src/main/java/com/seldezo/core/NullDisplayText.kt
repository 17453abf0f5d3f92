/*
 * A DisplayTextSupplier whose text is always null.
 */
package com.seldezo.core

class NullDisplayText : DisplayTextSupplier {
    override fun getText(): CharSequence? = null
}
