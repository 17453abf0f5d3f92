/*
 * Contract for an openable menu wired to expand and collapse buttons, with animated or immediate
 * state changes.
 */
package com.seldezo.ui

import android.widget.ImageButton

interface ExpandingMenu {
    fun setExpandButton(button: ImageButton?)
    fun setExpanded(open: Boolean, animate: Boolean, minimalistic: Boolean)
    fun isExpanded(): Boolean
    fun toggle()
    fun setCollapseButton(button: ImageButton?)
    fun close()
}
