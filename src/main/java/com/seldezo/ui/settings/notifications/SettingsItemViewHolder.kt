package com.seldezo.ui.settings.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the alerts settings list showing one view model; [unbind] undoes what [bind] observed
 * when the row is recycled.
 */
abstract class SettingsItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T?)

    abstract fun unbind(item: T)
}
