package com.seldezo.ui

data class ContactsDlgContextMenuState(
    val items: List<ListItemEntry>,
    val parentListItem: ContactListItem2?,
    val position: Int
) {

    /**
     * A menu with no parent list item is the top-level menu.
     */
    val isTopLevel: Boolean
        get() = parentListItem == null
}
