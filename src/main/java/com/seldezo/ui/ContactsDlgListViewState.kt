/*
 * Immutable snapshot of the contacts dialog list: rows, selection and its index, scroll reset and
 * the empty-text flag.
 */
package com.seldezo.ui

data class ContactsDlgListViewState(
    val items: List<ContactListItem2>,
    val selectedItem: ContactListItem2?,
    val selectedItemIndex: Int,
    val resetScroll: Boolean,
    val showEmptyText: Boolean
)
