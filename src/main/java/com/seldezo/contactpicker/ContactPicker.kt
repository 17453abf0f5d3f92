/*
 * Picks one address-book contact. The callback gets the contact or null, plus a completion that
 * takes a ContactPickerResult.
 */
package com.seldezo.contactpicker

import com.seldezo.addressbook.AddressBookContact

interface ContactPicker {
    fun pickOne(
        shouldCloseAfterPick: Boolean = false,
        result: (AddressBookContact?, (ContactPickerResult) -> Unit) -> Unit
    )
}
