package com.seldezo.ui

data class ContactsDlgContextMenuState(
    val items: List<DialogItem>,
    val parentListItem: ContactListItem2?,
    val position: Int
) {

    /**
     * A menu with no parent list item is the top-level menu.
     */
    val isTopLevel: Boolean
        get() = parentListItem == null

    /** A copy of the items, for a dialog that keeps its own list. */
    val itemsCopy: List<DialogItem>
        get() = ArrayList(items)

    val selectedContact: ContactListItem2?
        get() = parentListItem
}
