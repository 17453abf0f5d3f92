/*
 * Builds work-domain analytics events and sends them through AnalyticsController. Each public
 * method names an AnalyticsEvent2, adds its dimensions and tracks it. Most button and screen-view
 * variants pass through trackButtonClickDetailed or trackScreenViewDetailed, which add optional
 * dimensions only when the argument is non-null. The user id and the network tag are read from
 * accounts.secondaryAccount on every call, so they reflect that account at tracking time. Flow
 * steps are turned into AnalyticsSource values for the source dimension.
 */
package com.seldezo.ui.workDomainFlow.analytics

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.crypto.Crypto
import com.seldezo.ui.workDomainFlow.model.WorkDomainFlowStep
import javax.inject.Inject

class WorkDomainAnalytics @Inject constructor(
    private val analytics: AnalyticsController,
    private val accounts: Accounts,
    private val crypto: Crypto
) {
    /**
     * origin is non-null here, unlike in the button_click variants, so every modal_click carries a
     * source. viewTime is sent as screen_time.
     */
    fun trackModalClick(
        screenName: AnalyticsScreen,
        origin: WorkDomainFlowStep,
        actionType: String,
        clickText: String?,
        viewTime: Long
    ) {
        val source = toAnalyticsSource(origin)
        val userId = getUserId()
        analytics.track(
            AnalyticsEvent2("modal_click")
                .add("source", source.value)
                .add("user_id", userId)
                .add("network", getAccessTag())
                .add("screen_name", screenName.value)
                .add("action_type", actionType)
                .add("click_text", clickText)
                .add("screen_time", viewTime)
        )
    }

    /**
     * The source is always SignUp whoever calls this, so free_user_created is only ever tagged
     * new_install.
     */
    fun trackFreeUserCreated() {
        val source = AnalyticsSource.SignUp
        val userId = getUserId()
        analytics.track(
            AnalyticsEvent2("free_user_created")
                .add("source", source.value)
                .add("user_id", userId)
                .add("network", getAccessTag())
        )
    }

    /**
     * The fixed dimensions go on first, then source, provisioned_users and subscription_eligible,
     * each added only when its argument is non-null. For example, origin SeldezoWorkTab with both
     * counts null adds source zw_tab and no count keys.
     */
    fun trackButtonClickDetailed(
        screenName: AnalyticsScreen,
        origin: WorkDomainFlowStep?,
        actionType: String,
        clickText: String?,
        viewTime: Long,
        provisionedUsers: Int? = null,
        subscriptionEligible: Int? = null
    ) {
        val userId = getUserId()
        val event = AnalyticsEvent2("button_click")
            .add("user_id", userId)
            .add("network", getAccessTag())
            .add("screen_name", screenName.value)
            .add("action_type", actionType)
            .add("click_text", clickText)
            .add("screen_time", viewTime)
        if (origin != null) {
            val source = toAnalyticsSource(origin)
            event.add("source", source.value)
        }
        if (provisionedUsers != null) {
            event.add("provisioned_users", provisionedUsers)
        }
        if (subscriptionEligible != null) {
            event.add("subscription_eligible", subscriptionEligible)
        }
        analytics.track(event)
    }

    /**
     * Plain button click: both count dimensions are left off.
     */
    fun trackButtonClick(
        screenName: AnalyticsScreen,
        origin: WorkDomainFlowStep?,
        actionType: String,
        clickText: String?,
        viewTime: Long,
    ) {
        trackButtonClickDetailed(
            screenName = screenName,
            origin = origin,
            actionType = actionType,
            clickText = clickText,
            viewTime = viewTime,
            provisionedUsers = null,
            subscriptionEligible = null
        )
    }

    /**
     * This adds provisioned_users but never subscription_eligible; a null provisionedUsers leaves
     * that key off as well.
     */
    fun trackButtonClickProvisioned(
        screenName: AnalyticsScreen,
        origin: WorkDomainFlowStep?,
        actionType: String,
        clickText: String?,
        viewTime: Long,
        provisionedUsers: Int?
    ) {
        trackButtonClickDetailed(
            screenName = screenName,
            origin = origin,
            actionType = actionType,
            clickText = clickText,
            viewTime = viewTime,
            provisionedUsers = provisionedUsers,
            subscriptionEligible = null
        )
    }

    /**
     * This variant never sends a source dimension.
     */
    fun trackButtonClickWithoutOrigin(
        screenName: AnalyticsScreen,
        actionType: String,
        clickText: String?,
        viewTime: Long,
    ) {
        trackButtonClickDetailed(
            screenName = screenName,
            origin = null,
            actionType = actionType,
            clickText = clickText,
            viewTime = viewTime,
            provisionedUsers = null,
            subscriptionEligible = null
        )
    }

    /**
     * Screen view event.
     *
     * Optional dimensions:
     * - [provisionedUsers]
     * - [networkState]
     */
    fun trackScreenViewDetailed(
        screenName: AnalyticsScreen,
        origin: WorkDomainFlowStep?,
        networkState: Boolean? = null,
        provisionedUsers: Int? = null
    ) {
        val userId = getUserId()

        val event = AnalyticsEvent2("screen_view")
            .add("user_id", userId)
            .add("screen_name", screenName.value)
            .add("network", getAccessTag())

        // source appears only when the caller passes a flow step; screens outside the flow pass
        // null.
        if (origin != null) {
            event.add("source", toAnalyticsSource(origin).value)
        }
        // This is separate from the network dimension above: true is sent as active, false as
        // inactive, and null leaves the key out.
        if (networkState != null) {
            event.add("network_state", if (networkState) "active" else "inactive")
        }
        if (provisionedUsers != null) {
            event.add("provisioned_users", provisionedUsers)
        }

        analytics.track(event)
    }

    /**
     * An action on a screen outside the sign-up flow (the upgrade tab): the users of the network go
     * as provisioned_users, and exceedsCurrentUserCount (1 when the selected count covers them) as
     * subscription_eligible.
     */
    fun logAction(
        screen: AnalyticsScreen,
        action: String,
        label: String?,
        currentTime: Long,
        usersCount: Int,
        exceedsCurrentUserCount: Int? = null
    ) = trackButtonClickDetailed(screen, null, action, label, currentTime, usersCount, exceedsCurrentUserCount)

    /**
     * trialExpired is inverted into networkState, so an expired trial logs network_state inactive
     * and an unexpired one logs active. usersCount is always sent as provisioned_users, and no
     * source is added.
     */
    fun logScreenOpened(screen: AnalyticsScreen, trialExpired: Boolean, usersCount: Int) =
        trackScreenViewDetailed(screen, null, !trialExpired, usersCount)

    /**
     * Sends only user_id, screen_name and network.
     */
    fun trackScreenView(screenName: AnalyticsScreen) {
        trackScreenViewDetailed(screenName, null, null, null)
    }

    fun trackScreenViewFrom(screenName: AnalyticsScreen, origin: WorkDomainFlowStep?) {
        trackScreenViewDetailed(screenName, origin, null, null)
    }

    /**
     * Like trackScreenViewFrom, but also passes the active or inactive network state through.
     */
    fun trackScreenViewWithNetwork(screenName: AnalyticsScreen, origin: WorkDomainFlowStep?, networkState: Boolean?) {
        trackScreenViewDetailed(screenName, origin, networkState, null)
    }

    /**
     * Here network carries the chosen network name rather than the access tag, next to the
     * suggested name. origin is required, so source is always present.
     */
    fun trackAppNetworkCreated(
        origin: WorkDomainFlowStep,
        networkName: String,
        suggestedNetworkName: String,
    ) {
        val source = toAnalyticsSource(origin)
        val userId = getUserId()
        analytics.track(
            AnalyticsEvent2("app_network_created")
                .add("source", source.value)
                .add("user_id", userId)
                .add("network", networkName)
                .add("suggested_network", suggestedNetworkName)
        )
    }

    /**
     * A muted secondary account gives null; any other account gives the fixed tag [access].
     */
    private fun getAccessTag(): String? {
        val account = accounts.secondaryAccount
        if (account.isMuted) return null
        return "[access]"
    }

    /**
     * A hashed id is produced only when SSO is enabled and the account has a realm; the realm is
     * hashed together with the account's customization. A non-SSO account or a null realm returns
     * null, because the elvis return leaves this function, not just the argument.
     */
    private fun getUserId(): String? {
        val account = accounts.secondaryAccount
        return if (account.isSsoEnabled) {
            AnalyticsIdHelper.hashUsername(
                username = account.realm ?: return null,
                customization = account.customization,
                crypto = crypto
            )
        } else {
            null
        }
    }

    /**
     * The when is returned as an expression with no else branch, so it must stay exhaustive. A new
     * WorkDomainFlowStep value needs a case here before the code compiles.
     */
    private fun toAnalyticsSource(origin: WorkDomainFlowStep): AnalyticsSource {
        return when (origin) {
            WorkDomainFlowStep.SignUp -> AnalyticsSource.SignUp
            WorkDomainFlowStep.SeldezoWorkTab -> AnalyticsSource.SeldezoWorkTab
            WorkDomainFlowStep.EmergencyUpsell -> AnalyticsSource.EmergencyUpsell
        }
    }
}
