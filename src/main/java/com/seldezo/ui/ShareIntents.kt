package com.seldezo.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.analytics.ContactEvents
import com.seldezo.client.core.ClientLog
import com.seldezo.core.CoreServices

/**
 * Sends invitations through the apps on the device: one email to all addresses and one SMS to all
 * numbers, each carrying the localized share text with the invitation link.
 */
class ShareIntents : Social {

    override fun sendInvitation(activity: Activity, realm: String?, url: String?, emails: List<String>?, smsNumbers: List<String>?, source: ContactEvents.AddSource?) {
        Companion.sendInvitation(activity, realm, url, emails, smsNumbers, source)
    }

    companion object {
        fun sendInvitation(activity: Activity, realm: String?, url: String?, emails: List<String>?, smsNumbers: List<String>?, source: ContactEvents.AddSource?) {
            // The share text template carries the link in a "%link%" placeholder.
            val text = CoreServices.languageManager.getString("invite_coworkers_link_share_text")
                .replace("%link%", url ?: "", false)
            var sent = 0
            if (!emails.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_EMAIL, emails.toTypedArray())
                    .putExtra(Intent.EXTRA_TEXT, text)
                if (start(activity, intent)) sent += emails.size
            }
            if (!smsNumbers.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumbers.joinToString(";")))
                    .putExtra("sms_body", text)
                if (start(activity, intent)) sent += smsNumbers.size
            }
            CoreServices.analytics().logEvent(
                AnalyticsEvent3("invitation_sent").add("realm", realm).add("users", sent).add("source", source?.value))
        }

        /**
         * False when no app on the device handles the intent.
         */
        private fun start(activity: Activity, intent: Intent): Boolean {
            return try {
                activity.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                ClientLog.log("(INVITE) No app to send the invitation", e)
                false
            }
        }
    }
}
