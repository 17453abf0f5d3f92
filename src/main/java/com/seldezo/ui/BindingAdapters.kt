/*
 * Data binding adapter that lets layouts set a view's themed icon by name through an iconName
 * attribute.
 */
@file:JvmName("BindingAdapters")

package com.seldezo.ui

import android.view.View
import androidx.databinding.BindingAdapter
import com.seldezo.core.images.ThemedIcons

@BindingAdapter("iconName")
fun setIconName(view: View, name: String?) {
    ThemedIcons.setViewIcon(view, name)
}
