/*
 * Builds a disabled history row that shows a truncation description and an optional link, both
 * taken from a HistoryDetailsState. getItemView binds the row and keeps a reference to its
 * description view, so updateText can refresh the description later without rebinding the row.
 */
package com.seldezo.ui.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.seldezo.R
import com.seldezo.ui.Clickify
import com.seldezo.ui.HistoryListItem

internal class TruncationListItem(
    private val viewModel: HistoryDetailsState,
    private val constructLinkListener: (target: HistoryDetailsState.SettingsTarget?) -> Clickify.Span.OnClickListener?,
) : HistoryListItem() {

    private var descriptionView: TextView? = null

    override fun getViewType(): Int = 5

    /**
     * The label is the view type as text, "5".
     */
    override fun getLabel(): String = viewType.toString()

    override fun isEnabled(): Boolean = false

    /**
     * Any two truncation rows count as the same item, whatever their state.
     */
    override fun isSameItem(other: HistoryListItem): Boolean {
        return other is TruncationListItem
    }

    fun updateText() {
        descriptionView?.text = viewModel.description
    }

    override fun getItemView(convertView: View?, parent: ViewGroup?): View? {
        val context: Context? = parent?.context ?: convertView?.context
        // Reuses convertView when given, and otherwise inflates history_truncation without a
        // parent; with no context available, the view and result are null.
        val view = convertView ?: if (context != null) {
            LayoutInflater.from(context)?.inflate(R.layout.history_truncation, null)
        } else {
            null
        }
        val linkListener = constructLinkListener(viewModel.linkTarget)
        descriptionView = view?.findViewById(R.id.description)
        descriptionView?.text = viewModel.description
        val linkView = view?.findViewById<TextView?>(R.id.link)
        if (linkView != null) {
            // Link visibility follows whether constructLinkListener returned a listener for the
            // current target.
            if (!linkView.isGone && linkListener == null) {
                linkView.isGone = true
            } else if (!linkView.isVisible && linkListener != null) {
                linkView.isVisible = true
            }
        }
        linkView?.text = viewModel.linkText
        // The clickable span is set only when both target and text exist; otherwise the link keeps
        // plain text.
        if (viewModel.linkTarget != null && viewModel.linkText != null) {
            Clickify.setClickableSpanText(linkView, viewModel.linkText, null, linkListener, false)
        }
        return view
    }
}
