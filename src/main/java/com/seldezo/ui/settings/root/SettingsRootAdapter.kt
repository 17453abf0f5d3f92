/*
 * Shows SettingsItem rows in a RecyclerView and picks one of two layouts from each item's
 * hightlighted flag. submitItems replaces the whole list. getItemViewType and onCreateViewHolder
 * must use the same view-type constants, or rows get the wrong layout.
 */
package com.seldezo.ui.settings.root

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R

class SettingsRootAdapter : RecyclerView.Adapter<SettingsItemViewHolder>() {

    private var items: List<SettingsItem> = emptyList()

    /**
     * The given list is stored by reference. notifyDataSetChanged rebinds every visible row, so
     * there is no diffing and no item animation.
     */
    fun submitItems(items: List<SettingsItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].hightlighted) VIEW_TYPE_HIGHLIGHTED else VIEW_TYPE_NORMAL

    override fun onBindViewHolder(holder: SettingsItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder {
        // Any view type other than VIEW_TYPE_HIGHLIGHTED falls back to the normal settings_item
        // layout.
        val layout = if (viewType == VIEW_TYPE_HIGHLIGHTED) R.layout.settings_item_highlighted else R.layout.settings_item
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            layout,
            parent,
            false
        )
        return SettingsItemViewHolder(binding)
    }

    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_HIGHLIGHTED = 1
    }
}
