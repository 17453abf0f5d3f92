package com.seldezo.ui.settings

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Adapter of the option spinners of the settings screens; the view model's bindings fill it.
 */
class SettingsSpinnerAdapter(context: Context) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, ArrayList()) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
