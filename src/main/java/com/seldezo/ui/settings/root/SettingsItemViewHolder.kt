/*
 * Binds a SettingsItem to its layout through the item variable, applying the binding immediately
 * instead of on the next frame.
 */
package com.seldezo.ui.settings.root

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.BR

class SettingsItemViewHolder(private val binding: ViewDataBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(item: SettingsItem) {
        binding.setVariable(BR.item, item)
        binding.executePendingBindings()
    }
}
