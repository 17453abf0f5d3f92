package com.seldezo.analytics

import com.seldezo.accounts.Account
import com.seldezo.core.ConnectTrigger
import com.seldezo.core.Customization
import com.seldezo.core.analytics.AnalyticsSource

/**
 * Receives the app's analytics events and user properties. Callers use several names for the same
 * call (trackEvent, log, logEvent, record and send all track an event), so those are kept here
 * as forwarding defaults.
 */
interface AnalyticsController {
    fun getProperty(key: String): String?

    fun isEnabled(): Boolean

    fun flush()

    fun setEnabled(value: Boolean)

    fun setAccount(account: Account, customization: Customization)

    fun trackAddressbookView()

    fun trackInviteCoworkersView(source: String, forceAdmin: Boolean, network: String?)

    fun setProperties(maskedProperties: Map<String, Any>)

    fun track(event: AnalyticsEvent)

    fun trackScreen(name: String)

    fun trackInviteGenerated(phone: String?, email: String?, enableDeepLinks: Boolean)

    fun trackInviteSelected(method: String?, resend: Boolean)

    fun trackSendInviteLinkClicked(source: String, isSuccess: Boolean, invitedUsername: String)

    fun trackInviteShareCardUsed(chosenAppPackageName: String, invitedUsername: String)

    fun trackEnterNameView()

    fun trackSignonLinkSent(type: String, method: String, source: String, isTrial: Boolean, invitedUsername: String?)

    fun trackLinkAccepted(signInMethod: AnalyticsSource)

    fun trackReconnected(disconnect: Long, connect: Long, inBackground: Boolean, reconnectTime: Long, reconnectType: ConnectTrigger?)

    fun trackTrialTab(mesh: Boolean, trialDaysLeft: Int, trialAccount: Boolean, trialNetwork: Boolean?)

    fun trackEvent(event: AnalyticsEvent) = track(event)

    fun log(event: AnalyticsEvent) = track(event)

    fun logEvent(event: AnalyticsEvent) = track(event)

    fun record(event: AnalyticsEvent) = track(event)

    fun send(event: AnalyticsEvent) = track(event)

    /** A log line, kept as a "log" event with the text. */
    fun log(message: String) = track(AnalyticsEvent3(LOG_EVENT).withProperty(LOG_MESSAGE, message))

    fun logEvent(message: String) = log(message)

    fun record(message: String) = log(message)

    fun logEntry(message: String) = log(message)

    fun logDebug(message: String) = log(message)

    fun logInfo(message: String) = log(message)

    fun logWarning(message: String) = log(message)

    fun logError(message: String, error: Throwable?) = log(if (error != null) "$message: $error" else message)

    fun logScreen(name: String) = trackScreen(name)

    fun trackScreenView(name: String) = trackScreen(name)

    fun logEditScreenStatistics(name: String) = trackScreen(name)

    fun setUserProperties(properties: Map<String, Any>) = setProperties(properties)

    fun setAppInfo(info: Map<String, Any>) = setProperties(info)

    fun setInfo(info: Map<String, Any>) = setProperties(info)

    fun onAppReady() = track(AnalyticsEvent3(APP_READY_EVENT))

    /**
     * The controller in use before the analytics starter makes the real one: it keeps what it is
     * given (events, screens, properties) in memory.
     */
    open class Default : AnalyticsController {
        private val properties = LinkedHashMap<String, Any>()
        private val events = ArrayList<AnalyticsEvent>()
        private var enabled = true

        /** The events kept so far, oldest first. */
        fun getEvents(): List<AnalyticsEvent> = synchronized(events) { ArrayList(events) }

        override fun getProperty(key: String): String? = synchronized(properties) { properties[key] as? String }

        override fun isEnabled(): Boolean = enabled

        override fun flush() {
            synchronized(events) { events.clear() }
        }

        override fun setEnabled(value: Boolean) {
            enabled = value
        }

        override fun setAccount(account: Account, customization: Customization) {
            track(AnalyticsEvent3("account_set").withProperty("brand", customization.getBrandName()))
        }

        override fun trackAddressbookView() = track(AnalyticsEvent3("invite_coworkers_addressbook_view"))

        override fun trackInviteCoworkersView(source: String, forceAdmin: Boolean, network: String?) =
            track(AnalyticsEvent3("invite_coworkers_view").add("source", source).add("admin", AnalyticsIdHelper.booleanToInt(forceAdmin)).add("network", network))

        override fun setProperties(maskedProperties: Map<String, Any>) {
            synchronized(properties) { properties.putAll(maskedProperties) }
        }

        override fun track(event: AnalyticsEvent) {
            if (!event.isValid() || !enabled) return
            synchronized(events) {
                if (events.size >= MAX_KEPT) events.removeAt(0)
                events.add(event)
            }
        }

        override fun trackScreen(name: String) = track(ScreenAnalyticsEvent(SCREEN_EVENT).add("screen_name", name))

        override fun trackInviteGenerated(phone: String?, email: String?, enableDeepLinks: Boolean) =
            track(AnalyticsEvent3("invite_coworkers_generated").add("phone", AnalyticsIdHelper.booleanToInt(phone != null)).add("email", AnalyticsIdHelper.booleanToInt(email != null)).add("deep_link", AnalyticsIdHelper.booleanToInt(enableDeepLinks)))

        override fun trackInviteSelected(method: String?, resend: Boolean) =
            track(AnalyticsEvent3("invite_coworkers_selected").add("method", method).add("resend", AnalyticsIdHelper.booleanToInt(resend)))

        override fun trackSendInviteLinkClicked(source: String, isSuccess: Boolean, invitedUsername: String) =
            track(AnalyticsEvent3("send_invite_link_clicked").add("source", source).add("result", AnalyticsIdHelper.booleanToInt(isSuccess)))

        override fun trackInviteShareCardUsed(chosenAppPackageName: String, invitedUsername: String) =
            track(AnalyticsEvent3("invite_share_card_used").add("result", chosenAppPackageName))

        override fun trackEnterNameView() = track(AnalyticsEvent3("invite_coworkers_enter_name_view"))

        override fun trackSignonLinkSent(type: String, method: String, source: String, isTrial: Boolean, invitedUsername: String?) =
            track(AnalyticsEvent3("signon_link_sent").add("type", type).add("method", method).add("source", source).add("trial_network", AnalyticsIdHelper.booleanToInt(isTrial)))

        override fun trackLinkAccepted(signInMethod: AnalyticsSource) =
            track(AnalyticsEvent3("link_accepted").add("method", signInMethod.analyticsValue()))

        override fun trackReconnected(disconnect: Long, connect: Long, inBackground: Boolean, reconnectTime: Long, reconnectType: ConnectTrigger?) =
            track(AnalyticsEvent3("app_reconnected").add("connected_time", connect).add("disconnected_time", disconnect).add("in_background", AnalyticsIdHelper.booleanToInt(inBackground)).add("reconnection_time", reconnectTime).add("type", reconnectType?.name))

        override fun trackTrialTab(mesh: Boolean, trialDaysLeft: Int, trialAccount: Boolean, trialNetwork: Boolean?) =
            track(ScreenAnalyticsEvent("zw_tab").add("trial_days_left", trialDaysLeft).add("trial_account", AnalyticsIdHelper.booleanToInt(trialAccount)).add("trial_network", trialNetwork?.let { AnalyticsIdHelper.booleanToInt(it) }))

        companion object {
            private const val MAX_KEPT = 500
        }
    }

    companion object {
        const val LOG_EVENT = "log"
        const val LOG_MESSAGE = "message"
        const val SCREEN_EVENT = "screen_view"
        const val APP_READY_EVENT = "app_ready"
    }
}
