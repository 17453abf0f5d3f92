/*
 * Footer list item with one download button. Its text tells whether the download failed, and a
 * click calls onHistoryChanged on the actions current at that moment. applyMode enables the button
 * only in HistoryEditMode.NONE. getItemView reuses or inflates the layout, binds text, icon and
 * listener, then reapplies the stored mode.
 */
package com.seldezo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.core.images.ThemedIcons
import com.seldezo.ui.history.HistoryEditMode
import com.seldezo.ui.history.HistoryItemActions
import com.seldezo.ui.history.HistoryStateHolder

class HistoryDownloadItem(
    private val downloadFailed: Boolean
) : HistoryListItem(), HistoryStateHolder {

    private var actions: HistoryItemActions? = null

    override fun getActions(): HistoryItemActions? = actions

    override fun setActions(actions: HistoryItemActions?) {
        this.actions = actions
    }

    override fun getViewType(): Int = HistoryListItem.VIEW_TYPE_FOOTER

    override fun isEnabled(): Boolean = false

    /**
     * Gives the footer view type number as text, i.e. "3".
     */
    override fun getLabel(): String = viewType.toString()

    override fun clearRequests() {
        super.clearRequests()
        this.actions = null
    }

    override fun isSameItem(other: HistoryListItem): Boolean {
        // Any two download footers match, whatever their downloadFailed flag.
        return other is HistoryDownloadItem
    }

    override fun applyMode(mode: HistoryEditMode, view: View?, animate: Boolean) {
        super.applyMode(mode, view, animate)
        val b = view?.findViewById<View>(R.id.history_download)
        b?.isEnabled = (mode == HistoryEditMode.NONE)
    }

    override fun getItemView(convertView: View?, parent: ViewGroup?): View? {
        val c = parent?.context ?: convertView?.context
        var v = convertView
        // Inflates only when nothing can be reused and a context exists; with neither parent nor
        // convertView, null is returned.
        if (v == null && c != null) {
            LayoutInflater.from(c)?.let {
                v = it.inflate(R.layout.history_download, null)
            }
        }
        val b = v?.findViewById<Button>(R.id.history_download)
        b?.text = CoreServices.languageManager.getString(
            if (downloadFailed) "history_download_failed" else "history_download")
        ThemedIcons.setPlainCompoundIcon(b, ThemedIcons.IconNames.getDownloadIcon())
        // actions are read when the click happens, so actions set after binding are still used. After
        // clearRequests a click does nothing.
        b?.setOnClickListener { actions?.onHistoryChanged() }
        // Reapplies the stored mode without animation, so a reused view's button gets the right
        // enabled state.
        applyMode(mode, v, false)
        return v
    }
}
