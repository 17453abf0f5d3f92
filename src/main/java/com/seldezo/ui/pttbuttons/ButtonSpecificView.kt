package com.seldezo.ui.pttbuttons

import android.view.View

/**
 * The part of the button configuration screen that only one kind of button has.
 */
interface ButtonSpecificView {
    fun getView(): View
    /** The screen was left: settings changed meanwhile are shown again on resume. */
    fun reset()
    fun resume()
    /** Shows the current state of the button and its settings. */
    fun refresh()
}
