package com.seldezo.ui

import android.content.Context
import android.content.pm.PackageManager

/** How address book contacts are shown. */
object AddressBookDisplay {
    /**
     * Whether a contact's email is shown rather than its phone number: on devices that can't
     * place phone calls (tablets, radios without a SIM) the phone number is of little use.
     */
    @JvmStatic
    fun preferEmail(context: Context): Boolean =
        !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
}
