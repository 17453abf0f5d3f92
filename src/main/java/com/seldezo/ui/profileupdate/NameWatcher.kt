/*
 * Forwards each edit of the name field to the view model as a plain string.
 */
package com.seldezo.ui.profileupdate

import android.text.Editable

import com.seldezo.util.SimpleTextWatcher

class NameWatcher(private val model: ProfileUpdateViewModel) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        model.setName(s?.toString() ?: "")
    }
}
