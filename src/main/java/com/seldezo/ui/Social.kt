package com.seldezo.ui

import android.app.Activity
import com.seldezo.analytics.ContactEvents

/**
 * Social sharing offered to plug-ins through PlugInEnvironment: sending an invitation link to
 * people by email and by SMS.
 */
interface Social {
    fun sendInvitation(activity: Activity, realm: String?, url: String?, emails: List<String>?, smsNumbers: List<String>?, source: ContactEvents.AddSource?)
}
