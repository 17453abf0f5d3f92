/*
 * Sends a join notification for a display name over the network and logs how it went.
 * sendJoinNotification starts a NetworkSendJoin request whose callback, onSendJoinResult, logs a
 * debug line on success and a warning with the status otherwise.
 */
package com.seldezo.ui.profileupdate

import com.seldezo.client.core.NetworkSendJoin
import com.seldezo.client.core.NetworkSendJoin.SendJoinResult
import com.seldezo.core.CoreServices
import com.seldezo.invitecoworker.CoworkerJoinNotification

object CoworkerJoinNotifier: CoworkerJoinNotification {

    const val LOG_TAG = "(CoworkerJoinNotificationImpl)"

    override fun sendJoinNotification(display: String){
        NetworkSendJoin(
            CoreServices.accessors.resolveDiagnostics(),
            display,
            ::onSendJoinResult
        ).start(null)
    }

    private fun onSendJoinResult(result: SendJoinResult) =
        if (result.status == "success")
            CoreServices.accessors.resolveAnalyticsController().logDebug("$LOG_TAG sendjoin notification success")
        else
            CoreServices.accessors.resolveAnalyticsController().logWarning("$LOG_TAG sendjoin failure " + result.status)

}
