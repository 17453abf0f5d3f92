/*
 * Contract a history view's host implements to expose its contact, title and timeout, react to
 * clicks and dismissal, and show or dismiss dialogs.
 */
package com.seldezo.ui

import android.app.Dialog
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface HistoryViewHost {
    fun isSelectable(): Boolean
    val contact: Contact?
    val channelUser: ChannelUser?
    val timeoutMillis: Long
    val title: String?
    fun isEnabled(): Boolean
    fun isVisible(): Boolean
    fun onDismiss()
    fun onClick()
    fun setBusy(busy: Boolean)
    fun refresh()
    fun dismissDialog(dialog: Dialog)
    fun showDialog(dialog: Dialog)
}
