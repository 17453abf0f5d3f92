/*
 * Intent extra keys and the channel name that ContactPickerImpl passes to ImportUsersActivity.
 */
package com.seldezo.contactpicker

object ContactPickerExtras {
    const val EXTRA_REQUEST_CODE = "extra_request_code"
    const val EXTRA_CLOSE_AFTER_PICK = "extra_close_after_pick"
    const val CHANNEL_NAME = "contact_picker_channel"
}
