/*
 * Forwards each pick to the ContactPickerImpl singleton and adds no behaviour of its own.
 */
package com.seldezo.contactpicker

import com.seldezo.addressbook.AddressBookContact

object ContactPickerFacade : ContactPicker {

    private val IMPL = ContactPickerImpl

    override fun pickOne(shouldCloseAfterPick: Boolean,
                         result: (AddressBookContact?, (ContactPickerResult) -> Unit) -> Unit) =
        IMPL.pickOne(shouldCloseAfterPick, result)
}
