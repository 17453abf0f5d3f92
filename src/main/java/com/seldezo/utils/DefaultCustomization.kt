/*
 * Singleton Customization that reports no sign-in support, also reachable from Java through
 * instance.
 */
package com.seldezo.utils

import com.seldezo.core.Customization

object DefaultCustomization : Customization {
    @JvmField val instance: DefaultCustomization = this

    override fun supportsSignIn(): Boolean {
        return false
    }
}
