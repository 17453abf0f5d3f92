/*
 * Decides whether an alert may be sent to a user or channel contact. The answer comes back as the
 * return value, and the method also writes results into optional holders: whether the send button
 * is enabled, whether it is clickable, and a localized error message. The order of checks is
 * contact type, then the PTT setting, then a signed-in test, then rules for the user or channel
 * type. The signed-in test passes when online, or when a history list exists and offline sending
 * is allowed. Private extensions turn a channel's role flags, silence and emergency flag into
 * alert rules.
 */
package com.seldezo.ui

import com.seldezo.accounts.Accounts
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactUser
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactAction
import com.seldezo.contacts.ContactRole
import com.seldezo.core.OnlineStateTracker
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryList
import com.seldezo.localization.LanguageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.util.ActionResult
import com.seldezo.utils.ErrorHolder
import javax.inject.Inject

class ContactSendPolicy @Inject constructor(
    private val languageManager: LanguageManager,
    private val config: Config,
    private val historyList: HistoryList?,
    private val accounts: Accounts,
    private val onlineStateManager: OnlineStateTracker,
    private val networkEnvironment: NetworkCoreEnvironment,
    private val emergency: Emergency,
) : AlertButtonVisibilityUseCase {

    override fun canSendToContact(
        contact: Contact,
        enableButton: ActionResult?,
        error: ErrorHolder?,
        skipOfflineModeCheck: Boolean,
        forSendingLocation: Boolean,
        clickable: ActionResult?,
    ): Boolean {
        // Any other contact type returns false without writing to any holder.
        if (contact !is ContactUser && contact !is ChannelContact) {
            return false
        }

        // This setting gates the returned value for both users and channels.
        val enablePtt = config.enablePtt().value

        // When offline, a history list is required, plus either the skip flag or the offline
        // check; for example, offline with a history list and skipOfflineModeCheck = true gives
        // true without inspecting the contact.
        val signedIn: Boolean =
            networkEnvironment.isOnline ||
                    (historyList != null &&
                            (skipOfflineModeCheck || isOfflineSendAllowed(contact)))
        if (signedIn) {
            // Nothing
        } else {
            // The sign-in message goes into the error holder only when the test fails; the
            // location key is used when sending a location. The %name% placeholder gets the
            // display name, or an empty string when there is none.
            error?.let {
                if (forSendingLocation) {
                    val format = languageManager.getString("toast_location_send_sign_in")
                    it.set(format.replace("%name%", (ContactNames.getDisplayName(contact) ?: "")))
                } else {
                    val format = languageManager.getString("toast_alert_send_sign_in")
                    it.set(format.replace("%name%", (ContactNames.getDisplayName(contact) ?: "")))
                }
            }
        }

        // For users, the button follows only the signed-in test, while the returned value depends
        // on the contact's own state.
        if (contact is ContactUser) {
            val userDisabled = !contact.isEnabled()
            // True only when the contact is unrestricted and its actions do not include
            // DIRECT_NON_VOICE_MESSAGE; a null action list counts as not including it.
            val noNonVoice =
                !contact.isRestricted() && contact.getActions()?.contains(ContactAction.DIRECT_NON_VOICE_MESSAGE) != true
            val enabled = (enablePtt && noNonVoice && contact.isAuthorized() && !userDisabled)
            setButtonEnabled(enableButton, signedIn)
            return enabled
        }

        // It is a ChannelContact
        contact as ChannelContact
        // Any nonzero role flags switch the decision to the role check; otherwise the channel's
        // silence decides.
        val subscribed =
            if (contact.getRoleFlags() != 0) contact.isAlertAllowedByRole() else contact.isAlertAllowed()
        val enabled = enablePtt && subscribed
        // An emergency-only channel can send only while the emergency is locked; every other
        // channel can send.
        val canSend =
            if (contact.isEmergencyOnly() && emergency.isLocked) {
                true
            } else if (contact.isEmergencyOnly()) {
                false
            } else {
                if (!contact.isAlertsDisabled() && !accounts.current().isOfflineAllowed) {
                    // Nothing
                }
                true
            }

        // On status 2, the button follows canSend and clickability follows the same emergency
        // rule. A silenced channel also writes its own message, which replaces any sign-in
        // message.
        val buttonEnabled =
            if (contact.getStatus() == 2) {
                clickable?.set((contact.isEmergencyOnly() && emergency.isLocked) || !contact.isEmergencyOnly())
                if (error != null && contact.isAlertsDisabled()) {
                    val format = languageManager.getString("toast_channel_cant_send_alerts")
                    error.set(format.replace("%channel%", (ContactNames.getDisplayName(contact) ?: "")))
                }
                canSend
            } else {
                // For example, when offline is allowed and skipOfflineModeCheck is true, no
                // connect message is written; the button stays disabled either way.
                if (!accounts.current().isOfflineAllowed || !skipOfflineModeCheck) {
                    // Keeps an earlier message, such as the sign-in one, rather than overwriting
                    // it.
                    if (error != null && error.get() == null) {
                        val format = languageManager.getString("toast_alert_send_connect_channel")
                        error.set(format.replace("%name%", (ContactNames.getDisplayName(contact) ?: "")))
                    }
                }
                false
            }

        setButtonEnabled(enableButton, buttonEnabled)
        // The returned value does not depend on buttonEnabled, so a channel can report enabled
        // while its button is off.
        return enabled
    }

    /**
     * Marks the button as enabled with the expected condition.
     */
    private fun setButtonEnabled(enableButton: ActionResult?, isEnabled: Boolean) {
        enableButton?.set(isEnabled)
    }

    /**
     * Checks if an offline mode allows sending messages to the specified [contact].
     *
     * @param contact A contact to be checked for sending options.
     */
    private fun isOfflineSendAllowed(contact: Contact?): Boolean {
        // A null contact gives false.
        contact?.let {
            // Online, only user contacts qualify.
            if (networkEnvironment.isOnline) {
                return contact is ContactUser
            }
            // Offline, all four conditions must hold; an offline limit configured as -3 is clamped
            // to 0, so it fails the last one.
            return !(contact is BaseContact2 && contact.isRestricted()) &&
                    historyList != null &&
                    contact.getType() == 0 &&
                    getOfflineLimit() > 0
        }
        return false
    }

    /**
     * Returns the configured offline limit, never below zero.
     */
    private fun getOfflineLimit(): Int =
        (config.offlineLimit().value as Number).toInt().coerceAtLeast(minimumValue = 0)
}

// The alert rules of a channel, from what the channel contact holds.

/** With roles, a muted or read-only role may not send alerts. */
private fun ChannelContact.isAlertAllowedByRole(): Boolean =
    getRoleFlags() and (ContactRole.ROLE_MUTED.flag or ContactRole.ROLE_RONLY.flag) == 0

/** Without roles, alerts follow the channel: a silenced channel takes none. */
private fun ChannelContact.isAlertAllowed(): Boolean = !isSilenced()

/**
 * Reads the same silence flag as isAlertAllowed, with the opposite result; it picks the
 * silenced-channel message and the emergency fallback in canSend.
 */
private fun ChannelContact.isAlertsDisabled(): Boolean = isSilenced()

/** Emergency channels take alerts only during an emergency. */
private fun ChannelContact.isEmergencyOnly(): Boolean = isEmergency()
