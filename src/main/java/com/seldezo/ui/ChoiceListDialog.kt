package com.seldezo.ui

import android.content.Context

/**
 * A bottom sheet of choices (a [BottomSheetMenu]), such as the durations of a block; the
 * listener gets the chosen item and its id.
 */
class ChoiceListDialog(context: Context) : BottomSheetMenu(context) {
    fun setOnItemSelected(listener: (DialogItem, Int) -> Unit) {
        itemClickListener = listener
    }
}
