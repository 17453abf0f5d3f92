/*
 * Starts the import-users screen to pick one contact and holds the caller's callback until the
 * pick is delivered. pickOne files the callback in pendingCallbacks under a fresh request code and
 * sends that code as an intent extra. deliverContact and cancelPick find the callback by the same
 * code, so they do nothing for a code that pickOne never issued.
 */
package com.seldezo.contactpicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.contactpicker.ContactPickerExtras.CHANNEL_NAME
import com.seldezo.contactpicker.ContactPickerExtras.EXTRA_CLOSE_AFTER_PICK
import com.seldezo.contactpicker.ContactPickerExtras.EXTRA_REQUEST_CODE
import com.seldezo.core.CoreServices
import com.seldezo.ui.ImportUsersActivity

object ContactPickerImpl : ContactPicker {

    /**
     * Codes step by 10 and are raised before use, so the first is 10010, then 10020.
     */
    private const val REQUEST_CODE_BASE = 10000
    private const val REQUEST_CODE_STEP = 10

    private var requestCode = REQUEST_CODE_BASE
    private val pendingCallbacks =
        HashMap<Int, (AddressBookContact?, (ContactPickerResult) -> Unit) -> Unit>()

    fun deliverContact(
        key: Int,
        contact: AddressBookContact?,
        completion: (ContactPickerResult) -> Unit,
    ) {
        // Delivery leaves the entry in place; only cancelPick removes it.
        pendingCallbacks[key]?.invoke(contact, completion)
    }

    fun cancelPick(key: Int) {
        pendingCallbacks[key]?.let { pendingCallbacks.remove(key) }
    }

    override fun pickOne(shouldCloseAfterPick: Boolean,
                         result: (AddressBookContact?, (ContactPickerResult) -> Unit) -> Unit) {
        requestCode += REQUEST_CODE_STEP
        pendingCallbacks[requestCode] = result

        val context: Context =
            CoreServices.foregroundActivityTracker.currentActivity
                ?: CoreServices.context

        val intent = ImportUsersActivity.createIntent(context, false, false, CHANNEL_NAME)

        intent.putExtra(EXTRA_REQUEST_CODE, requestCode)
        intent.putExtra(EXTRA_CLOSE_AFTER_PICK, shouldCloseAfterPick)

        if (context !is Activity) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }
}
