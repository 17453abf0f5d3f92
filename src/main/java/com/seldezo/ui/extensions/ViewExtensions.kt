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

/** Hides the view (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}
