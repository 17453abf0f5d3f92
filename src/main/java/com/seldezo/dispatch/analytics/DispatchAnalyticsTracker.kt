/*
 * Sends analytics events for dispatch calls: an action on a call (call_created), taking a call
 * (call_taken) and a call ending (call_ended). Each public method starts from createEvent, which
 * adds the channel name given at creation and a hashed id for the active account, then appends its
 * own fields and durations measured on the synced clock. If the analytics controller is null,
 * events are built but not sent.
 */
package com.seldezo.dispatch.analytics

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.core.Customizations
import com.seldezo.crypto.Crypto
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.util.TextUtils2
import com.seldezo.util.TimeUtils
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.nio.charset.Charset
import java.util.Locale

class DispatchAnalyticsTracker @AssistedInject constructor(
    private val analytics: AnalyticsController?,
    private val crypto: Crypto,
    private val accountUseCase: GetActiveAccountUseCase,
    private val customizations: Lazy<Customizations>,
    @Assisted private val channelName: String?
) : DispatchAnalytics {
    /**
     * Callers get instances through this factory so that the channel name is supplied per tracker
     * while the other dependencies are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(channelName: String?): DispatchAnalyticsTracker
    }

    companion object {
        private const val EVENT_CALL_CREATED = "call_created"
        private const val EVENT_CALL_TAKEN = "call_taken"
        private const val EVENT_CALL_ENDED = "call_ended"

        private const val KEY_METHOD = "method"
        private const val KEY_OUTCOME = "outcome"
        private const val KEY_CHANNEL = "channel"
        private const val KEY_UID = "uid"
        private const val KEY_CONTACT_UID = "contact_uid"
        private const val KEY_IS_ACCEPTED = "is_accepted"
        private const val KEY_TIME_PENDING = "time_pending"
        private const val KEY_MESSAGES = "messages"
        private const val KEY_TIME_ACTIVE = "time_active"
        private const val KEY_TIME_CLOSE = "time_close"
    }

    /**
     * Builds the user identifier used in analytics from network and username.
     */
    private fun hashAccountUid(network: String?, username: String?): String? {
        // If either part is missing, the event carries a null uid.
        if (network == null || username == null) {
            return null
        }
        // Lower-casing with Locale.ROOT gives the same uid on every device locale; for example,
        // network "Net" and username "Bob" give "net:bob".
        val uid = "${network.lowercase(Locale.ROOT)}:${username.lowercase(Locale.ROOT)}"
        // The UTF-8 bytes of the uid go through crypto.md5Hash, and the result is hex-encoded.
        val hash = crypto.md5Hash(uid.toByteArray(Charset.forName("UTF-8")))
        return crypto.bytesToHex(hash)
    }

    /**
     * Creates an analytics event with the specified name and populates it with
     * default info.
     */
    private fun createEvent(id: String): AnalyticsEvent2 {
        // The account is looked up for each event, so the uid follows whichever account is active;
        // the account's realm is used as the username.
        val account = accountUseCase()
        return AnalyticsEvent2(id)
            .add(KEY_CHANNEL, channelName)
            .add(KEY_UID, hashAccountUid(account?.networkName, account?.realm))
    }

    override fun trackAction(method: DispatchAnalytics.AnalyticsMethod, outcome: DispatchAnalytics.AnalyticsOutcome, targetUser: String?) {
        // Every action is logged under call_created; a blank target user is sent as null.
        val event = createEvent(EVENT_CALL_CREATED)
            .add(KEY_METHOD, method.text)
            .add(KEY_OUTCOME, outcome.text)
            .add(KEY_CONTACT_UID, TextUtils2.nullIfBlank(targetUser))
        analytics?.send(event)
    }

    override fun trackCall(call: DispatchCall) {
        // getSyncedTime() minus updatedTime; for example, 5000 and 2000 give 3000.
        val timePending = TimeUtils.getSyncedTime() - call.updatedTime
        // is_accepted is always 1 and the method is always TALK_SCREEN.
        val event = createEvent(EVENT_CALL_TAKEN)
            .add(KEY_IS_ACCEPTED, AnalyticsIdHelper.booleanToInt(true))
            .add(KEY_METHOD, DispatchAnalytics.AnalyticsMethod.TALK_SCREEN.text)
            .add(KEY_TIME_PENDING, timePending)
            .add(KEY_CONTACT_UID, TextUtils2.nullIfBlank(call.address))
        analytics?.send(event)
    }

    override fun trackCallAction(call: DispatchCall, method: DispatchAnalytics.AnalyticsMethod?) {
        val now = TimeUtils.getSyncedTime()
        // Both durations use the same clock reading: with now at 10000, createdTime at 4000 and
        // updatedTime at 8000, time_active is 6000 and time_close is 2000.
        val timeToActive = now - call.createdTime
        val timeClose = now - call.updatedTime
        // When no method is given, the call's userName is sent in its place.
        val event = createEvent(EVENT_CALL_ENDED)
            .add(KEY_TIME_ACTIVE, timeToActive)
            .add(KEY_TIME_CLOSE, timeClose)
            .add(KEY_MESSAGES, call.messageCount)
            .add(KEY_METHOD, method?.text ?: call.userName)
            .add(KEY_CONTACT_UID, TextUtils2.nullIfBlank(call.address))
        analytics?.send(event)
    }
}
