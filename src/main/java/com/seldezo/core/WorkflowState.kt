/*
 * Works out, once at construction, how the workflow behaves for a given DialogConfig: whether it
 * is visible, its greeting, which customization applies, and the read-only, offline, update and
 * skip flags. Nearly every value depends on connected, which is true when the current
 * customization has overrides. All results are vals, so a later change in customizations needs a
 * new instance.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.core.shareddevices.Shifts

class WorkflowState(
    val activeAccount: Account?,
    private val customizations: Customizations,
    shifts: Shifts?,
    type: DialogConfig
) {
    /**
     * Declared first on purpose: Kotlin runs initializers in declaration order, and the properties
     * below read connected.
     */
    val connected: Boolean = getCurrentCustomization().hasOverrides()
    /**
     * Current is visible only when not connected, Edit is visible when not connected or when its
     * account is not muted, and every other type is always visible.
     */
    val visible: Boolean = when (type) {
        is DialogConfig.Current -> !connected
        is DialogConfig.Edit -> !connected || !type.account.isMuted
        else -> true
    }
    val greeting: String? = when (type) {
        is DialogConfig.Current -> if (connected) getCurrentCustomization().websiteUrl else null
        is DialogConfig.Edit -> resolveGreeting(type.account)
        is DialogConfig.ReadOnly -> resolveGreeting(type.account)
        else -> resolveGreeting(activeAccount)
    }
    val customization: Customization? = when (type) {
        is DialogConfig.Current -> if (connected) getCurrentCustomization() else null
        is DialogConfig.Edit -> resolveCustomization(type.account)
        is DialogConfig.ReadOnly -> resolveCustomization(type.account)
        else -> resolveCustomization(activeAccount)
    }
    /**
     * The greeting is shown only for Current while connected with a non-empty URL.
     */
    val showGreeting = type == DialogConfig.Current && connected && !greeting.isNullOrEmpty()
    val readOnly: Boolean = !connected || type is DialogConfig.ReadOnly
    val offline: Boolean = type is DialogConfig.SwitchListener
    /**
     * Only SwitchListener and Edit can be false here. SwitchListener needs an update when its
     * account is offline, and Edit when its account is offline or shifts are enabled. Skip and
     * every other type always need one.
     */
    val requiresUpdate: Boolean = type is DialogConfig.Skip || when (type) {
        is DialogConfig.SwitchListener -> !type.account.isOnline
        is DialogConfig.Edit -> !type.account.isOnline || shifts != null && shifts.isEnabled.value
        else -> true
    }
    val skipAll: Boolean = type is DialogConfig.Skip

    // The sign-in screen reads these under its own names: back leaves the screen only when the
    // workflow is visible, the network is the greeting's, a connected customization is a work
    // network, and a read-only workflow keeps its network.
    fun isBackAllowed(): Boolean = visible
    fun getNetwork(): String? = greeting
    fun isSeldezoWork(): Boolean = connected
    fun isNetworkFixed(): Boolean = readOnly

    private fun getCurrentCustomization(): Customization = customizations.currentCustomization()

    /**
     * Order: the account's own customization, then the current one for a muted account while
     * connected, then the default.
     */
    private fun resolveCustomization(account: Account?): Customization? {
        val c = account?.customization
        if (c != null) {
            return c
        }
        if (account != null && account.isMuted && connected) {
            return getCurrentCustomization()
        }
        return customizations.defaultCustomization()
    }

    /**
     * When not connected this is just the account email. When connected, it tries the
     * customization URL, then the email, then the current URL for a muted account. For example, a
     * muted account with no customization and an empty email gets the current website URL.
     */
    private fun resolveGreeting(account: Account?): String? {
        var greeting: String? = null
        if (connected) {
            greeting = account?.customization?.websiteUrl
            if (greeting.isNullOrEmpty()) {
                greeting = account?.email
            }
            if (!greeting.isNullOrEmpty()) {
                return greeting
            }
            if (account != null && account.isMuted) {
                return getCurrentCustomization().websiteUrl
            }
        }
        return account?.email
    }
}
