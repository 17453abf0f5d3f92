package com.seldezo.ui

/**
 * One published state of a contacts dialog list: its entries, the kept selection, and whether the
 * sign-in prompt or the empty text shows. resetScroll asks the page for a fresh adapter, so the list
 * starts at the top.
 */
data class ContactsListViewState(
    val items: List<ContactListItem2>,
    val selectedItem: ContactListItem2?,
    val selectedIndex: Int,
    val showSignin: Boolean,
    val showEmpty: Boolean,
    val resetScroll: Boolean = false
) {
    val itemsList: List<ContactListItem2>
        get() = items

    val resetScrollFlag: Boolean
        get() = resetScroll

    val showEmptyTextFlag: Boolean
        get() = showEmpty

    val selectedIndexValue: Int
        get() = selectedIndex
}
