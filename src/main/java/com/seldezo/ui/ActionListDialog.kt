package com.seldezo.ui

import android.content.Context

/**
 * A bottom sheet of actions (a [BottomSheetMenu]) whose listeners are set through setters, as
 * the contact list pages do.
 */
class ActionListDialog(context: Context) : BottomSheetMenu(context) {
    fun setDismissCallback(callback: () -> Unit) {
        dismissListener = callback
    }

    @JvmName("setItemClickListenerFn")
    fun setItemClickListener(listener: (DialogItem, Int) -> Unit) {
        itemClickListener = listener
    }
}
