/*
 * Shows a section header whose text follows the view model's observable title for as long as the
 * item stays bound.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R

class SettingsNotificationsHeaderViewHolder(
    private val lifecycle: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SettingsItemViewHolder<SettingsNotificationsHeaderViewModel>(
    inflater.inflate(R.layout.section, parent, false)
) {
    /**
     * This is null when the inflated root is not a TextView, and then binding changes nothing.
     */
    private val titleView: TextView? = itemView as? TextView

    private fun applyTitle(localization: String?) {
        titleView?.text = localization
    }

    override fun bind(item: SettingsNotificationsHeaderViewModel?) {
        // The current value is shown at once, and the observer below keeps the text in step with
        // later changes.
        titleView?.text = item?.getTitle()?.value
        item?.getTitle()?.observe(lifecycle) { applyTitle(it) }
    }

    override fun unbind(item: SettingsNotificationsHeaderViewModel) {
        // All observers tied to this lifecycle owner are removed from the title, not only the one
        // added in bind.
        item.getTitle().removeObservers(lifecycle)
    }
}
