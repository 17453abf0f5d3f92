package com.seldezo.ui.extensions

import android.view.View

/** Small helpers on views that Java code calls. */
object ViewExtensions {
    /** Hides the view (GONE) when the condition holds, else shows it. A null view is left alone. */
    @JvmStatic
    fun goneIf(view: View?, condition: () -> Boolean) {
        view ?: return
        view.visibility = if (condition()) View.GONE else View.VISIBLE
    }
}
