/*
 * Sends analytics events, screen changes and user properties to every connection in a list, under
 * one shared set of rules. An event passes validity, the config's analyticsDisabled switch and the
 * account-name check for flag 1. Each decorator then rewrites it in place, and every connection
 * gets it, with one connection's exceptions swallowed so the rest still receive it. The properties
 * map is the lock for tracking, flushing and account changes. The track* helpers build named
 * events with fixed property keys and send them through track. create wraps one optional
 * connection with an admin-property decorator and a customization decorator.
 */
package com.seldezo.platform.analytics

import com.seldezo.accounts.Account
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AdminPropertyDecorator
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.analytics.AnalyticsProperty
import com.seldezo.analytics.CustomAnalyticsEvent
import com.seldezo.analytics.CustomizationEventDecorator
import com.seldezo.analytics.EventDecorator
import com.seldezo.analytics.ScreenAnalyticsEvent
import com.seldezo.config.Config
import com.seldezo.contacts.ContactList
import com.seldezo.core.ConnectTrigger
import com.seldezo.core.Customization
import com.seldezo.core.Customizations
import com.seldezo.core.analytics.AnalyticsSource
import com.seldezo.crypto.Crypto

class CompositeAnalyticsController(val apiConnections: List<AnalyticsApiConnection>, private val eventDecorators: List<EventDecorator>, private val config: Config, private val crypto: Crypto, private val account: GetActiveAccountUseCase)
    : AnalyticsController {

    /**
     * Gathers every property set so far and is never cleared. It is also the monitor that
     * serialises calls into the connections.
     */
    private val properties: MutableMap<String, Any>

    /**
     * Read on every call, so a config change takes effect at once, without rebuilding the
     * controller.
     */
    private val isSuppressed: Boolean
        get() = config.analyticsDisabled().value

    /**
     * Stays false until setAccount is called, so flag-1 events are dropped before any account is
     * known.
     */
    private var hasAccountName: Boolean

    /**
     * Only recorded and passed on to the connections; track, trackScreen and setProperties do not
     * check it.
     */
    private var enabled: Boolean

    override fun getProperty(key: String): String? {
        synchronized(properties) {
            // Values that are not Strings come back as null, just like missing keys.
            return properties.get(key) as? String
        }
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun flush() {
        synchronized(properties) {
            for (c in apiConnections) {
                c.flush()
            }
        }
    }

    override fun setEnabled(value: Boolean) {
        this.enabled = value
        for (c in apiConnections) {
            c.setEnabled(value)
        }
    }

    override fun setAccount(account: Account, customization: Customization) {
        // A null email and an empty one both count as having no account name.
        hasAccountName = !account.email.isNullOrEmpty()
        synchronized(properties) {
            for (c in apiConnections) {
                c.onAccountChanged(account, customization)
            }
        }
    }

    override fun trackAddressbookView() {
        track(CustomAnalyticsEvent("invite_coworkers_addressbook_view").addFlag(2))
    }

    override fun trackInviteCoworkersView(source: String, forceAdmin: Boolean, network: String?) {
        val event = CustomAnalyticsEvent("invite_coworkers_view").addFlag(2).addProperty("source", source).addProperty("version", "server_invitation")
        if (network != null) event.addProperty("network", network)
        if (forceAdmin) event.addProperty("admin", "1")
        track(event)
    }

    /**
     * While suppressed, the new values are thrown away rather than kept for later.
     */
    override fun setProperties(maskedProperties: Map<String, Any>) {
        if (isSuppressed) return

        synchronized(this.properties) {
            this.properties.putAll(maskedProperties)
            for (c in apiConnections) {
                try {
                    // Each connection gets the whole merged map, not just the keys passed in this
                    // call.
                    c.trackUserProperties(this.properties)
                } catch (t: Throwable) {
                }
            }
        }
    }

    /**
     * The steps run in order: invalid, suppressed, then flag-1-without-name events stop before any
     * decorator has changed them.
     */
    override fun track(event: AnalyticsEvent) {
        if (!event.isValid()) return
        if (isSuppressed) return

        // If this event requires an account name, and no account name is set, suppress it.
        if (event.hasFlag(1) && !hasAccountName) return

        // Apply transforms.
        for (d in eventDecorators) {
            // Decorators change the event object itself, outside the lock, so every connection
            // sees the decorated version.
            d.decorate(event)
        }

        // Log event.
        synchronized(properties) {
            for (c in apiConnections) {
                try {
                    c.trackEvent(event)
                } catch (t: Throwable) {
                }
            }
        }
    }

    /**
     * Screen changes skip the validity check, the flag-1 check, the decorators and the properties
     * lock.
     */
    override fun trackScreen(name: String) {
        if (isSuppressed) return

        for (c in apiConnections) {
            try {
                c.onScreenChanged(name)
            } catch (t: Throwable) {
            }
        }
    }

    override fun trackInviteGenerated(phone: String?, email: String?, enableDeepLinks: Boolean) {
        val event = CustomAnalyticsEvent("invite_coworkers_generated")
        // Phone takes priority: phone "x" with email "y" gives "phone", and both null gives
        // "share_sheet".
        val type = if (phone != null) "phone" else if (email != null) "email" else "share_sheet"
        val method = if (enableDeepLinks) "deep_link" else "signon_link"
        event.addProperty("method", method)
        event.addProperty("type", type)
        event.addFlag(2)
        track(event)
    }

    override fun trackInviteSelected(method: String?, resend: Boolean) {
        val event = CustomAnalyticsEvent("invite_coworkers_selected")
        if (method != null) event.addProperty("method", method)
        event.addProperty("resend", AnalyticsIdHelper.booleanToInt(resend))
        event.addFlag(2)
        track(event)
    }

    override fun trackSendInviteLinkClicked(source: String, isSuccess: Boolean, invitedUsername: String) {
        val event = CustomAnalyticsEvent("send_invite_link_clicked")
        event.addProperty("source", source)
        event.addProperty("result", if (isSuccess) "opened" else "failed_load")
        val current = account.invoke()
        // The hash uses the active account's customization, or null when no account is active.
        event.addProperty("invitee_id", AnalyticsIdHelper.hashUsername(invitedUsername, if (current != null) current.customization else null, crypto))
        track(event)
    }

    override fun trackInviteShareCardUsed(chosenAppPackageName: String, invitedUsername: String) {
        val event = CustomAnalyticsEvent("invite_share_card_used")
        event.addProperty("result", chosenAppPackageName)
        val current = account.invoke()
        event.addProperty("invitee_id", AnalyticsIdHelper.hashUsername(invitedUsername, if (current != null) current.customization else null, crypto))
        track(event)
    }

    override fun trackEnterNameView() {
        track(CustomAnalyticsEvent("invite_coworkers_enter_name_view").addFlag(2))
    }

    override fun trackSignonLinkSent(type: String, method: String, source: String, isTrial: Boolean, invitedUsername: String?) {
        val event = CustomAnalyticsEvent("signon_link_sent").addProperty("type", type).addProperty("method", method).addProperty("source", source).addProperty("trial_network", AnalyticsProperty(2, AnalyticsIdHelper.booleanToInt(isTrial).toString()))
        if (invitedUsername != null) {
            val current = account.invoke()
            event.addProperty("invitee_id", AnalyticsIdHelper.hashUsername(invitedUsername, if (current != null) current.customization else null, crypto))
        }
        track(event)
    }

    override fun trackLinkAccepted(signInMethod: AnalyticsSource) {
        // Any other sign-in source returns without tracking anything.
        if (signInMethod != AnalyticsSource.DEEP_LINK &&
                signInMethod != AnalyticsSource.LINK &&
                signInMethod != AnalyticsSource.COPY_LINK &&
                signInMethod != AnalyticsSource.SEND_INVITE_DEEP_LINK) {
            // Only link-based sign-in methods are tracked.
            return
        }
        track(CustomAnalyticsEvent("link_accepted").addProperty("method", signInMethod.analyticsValue()))
    }

    override fun trackReconnected(disconnect: Long, connect: Long, inBackground: Boolean, reconnectTime: Long, reconnectType: ConnectTrigger?) {
        val event = CustomAnalyticsEvent("app_reconnected")
                .addProperty("connected_time", connect)
                .addProperty("disconnected_time", disconnect)
                .addProperty("in_background", AnalyticsIdHelper.booleanToInt(inBackground))
        // The reconnection time and type are added only for a positive time; a null trigger is
        // reported under ConnectTrigger.other's name.
        if (reconnectTime > 0L) {
            event.addProperty("reconnection_time", reconnectTime)
            event.addProperty("type", (if (reconnectType != null) reconnectType else ConnectTrigger.other).name)
        }
        track(event)
    }

    override fun trackTrialTab(mesh: Boolean, trialDaysLeft: Int, trialAccount: Boolean, trialNetwork: Boolean?) {
        var type = ""
        // trialAccount false gives start_trial. With trialAccount true, a null trialNetwork counts
        // as false. trialNetwork true with 0 days left gives exp_trial, and with 3 days gives
        // active_trial. trialAccount true with a false or null trialNetwork leaves type empty, and
        // the event is still sent.
        if (!trialAccount) type = "zw_tab_start_trial" else if ((if (trialNetwork != null) trialNetwork else false) && trialDaysLeft <= 0) type = "zw_tab_exp_trial" else if ((if (trialNetwork != null) trialNetwork else false) && trialDaysLeft > 0) type = "zw_tab_active_trial"
        track(ScreenAnalyticsEvent("zw_tab").addProperty("screen_name", type))
    }

    companion object {
        @JvmStatic
        fun create(tracker: AnalyticsApiConnection?, config: Config, crypto: Crypto, account: GetActiveAccountUseCase, customizations: Customizations): AnalyticsController {
            // A null tracker gives an empty list, so the controller then sends to no connection at
            // all.
            val l = ArrayList<AnalyticsApiConnection>()
            if (tracker != null) {
                l.add(tracker)
            }

            // The lambdas read the active account's contacts and the current customization each
            // time they are invoked, not at the moment of creation.
            return createController(l, listOf(AdminPropertyDecorator(
                    {

                            getAccountContacts(account)

                    },
                    {

                          getCustomizationFor(customizations)

                    }), CustomizationEventDecorator(
                    {

                          getCustomization(customizations)

                    })), config, crypto, account)
        }

        private fun getCustomization(customizations: Customizations): Customization {
            return customizations.current()
        }

        private fun getAccountContacts(account: GetActiveAccountUseCase): ContactList? {
            val current = account.invoke()
            return if (current != null) current.contacts else null
        }

        private fun getCustomizationFor(customizations: Customizations): Customization {
            return customizations.current()
        }

        fun createController(trackers: List<AnalyticsApiConnection>, eventDecorators: List<EventDecorator>, config: Config, crypto: Crypto, account: GetActiveAccountUseCase): AnalyticsController {
            return CompositeAnalyticsController(trackers, eventDecorators, config, crypto, account)
        }
    }

    /**
     * Gives the fields declared without initialisers above their starting values: no account name,
     * an empty property map, and enabled.
     */
    init {
        hasAccountName = false
        this.properties = LinkedHashMap<String, Any>()
        enabled = true
    }
}
