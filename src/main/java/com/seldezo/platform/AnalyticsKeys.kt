/*
 * String constants for analytics event names, parameter keys and values, plus one helper that
 * builds a contact prefix from the contact's numeric type code. Callers concatenate that prefix
 * with their own key text. The three prefix constants are private, so `prefixFor` is the only way
 * to reach them.
 */
package com.seldezo.platform

import com.seldezo.client.contacts.BaseContact2

class AnalyticsKeys {
    /**
     * Every constant in this file sits in this companion object, not only the prefixes, despite
     * its name. Because they are `const val`, Java callers see them as static fields of
     * `AnalyticsKeys` itself.
     */
    companion object ContactPrefixes {
        const val exitValue = "exit"
        const val stayValue = "stay"
        const val disableInviteFriends = "disable_invite_friends"
        const val enableNewsbot = "enable_newsbot"
        const val enableFavorites = "enable_favorites"
        const val delayNewsbotUntilActivity = "delay_newsbot_until_activity"
        const val enableWhatIsSeldezoWork = "enable_what_is_seldezo_work"
        const val newConversationsEnabled = "new_conversations_enabled"
        const val newConversationsVariation1 = "new_conversations_variation_1"
        const val enableInviteCoworkers = "enable_invite_coworkers"
        const val enableNewUserNotification = "enable_new_user_notification"
        const val enableFloatingConnectionStatus = "enable_floating_connection_status"
        const val autoVolume = "auto_volume"
        const val enableInviteCoworkersManual = "enable_invite_coworkers_manual"
        const val enableDeepLinks = "enable_deep_links"
        const val enableCarMode = "enable_car_mode"
        const val enableChannelCategoriesSurvey = "enable_channel_categories_survey"
        const val enableAdminSignonSend = "enable_admin_signon_send"
        const val adminWelcomeAppFlow = "admin_welcome_app_flow"
        const val viewAppPermissionsScreen = "view_app_permissions_screen"
        const val viewConsumerUserCategorizationScreen = "view_consumer_user_categorization_screen"
        const val exitButtonConsumerUserCategorizationScreen = "exit_button_consumer_user_categorization_screen"
        const val delayedPoorConnectionConsumer = "delayed_poor_connection_consumer"
        const val delayedPoorConnectionWork = "delayed_poor_connection_work"
        const val iapTab = "iap_tab"
        const val iapPercentage = "iap_percentage"
        const val placeholderAccounts = "placeholder_accounts"
        const val workDomainTrialCreationUpsellInSignup = "work_domain_trial_creation_upsell_in_signup"
        const val playServicesVersion = "play_services_version"
        const val androidNativeTrialCreationFlow = "android_native_trial_creation_flow"
        const val welcome = "welcome"
        const val signUpForkScreenSettingUpTeamJoiningTeamFf = "sign_up_fork_screen_setting_up_team_joining_team_ff"
        /**
         * The stored string does not follow the property name, so match on the literal when
         * looking for these events in logged data.
         */
        const val welcomeSeldezoWorkButton = "welcome_zellowork_btn"
        const val joinTeamInviteNeededSignUpScreens = "join_team_invite_needed_sign_up_screens"
        const val addAccount = "add_account"
        const val noiseSuppressionConsumerEnabled = "noise_suppression_consumer_enabled"
        /**
         * Like `welcomeSeldezoWorkButton`, this value's text differs from the property name.
         */
        const val addAccountSeldezoWorkButton = "add_account_zellowork_btn"
        const val lockedEmergencyAlertsUpsell = "locked_emergency_alerts_upsell"
        const val errorValue = "error"
        const val appSignUpLinkInviteOnboarding = "app_sign_up_link_invite_onboarding"
        const val accountsNoAccounts = "accounts_no_accounts"
        const val appSignUpLinkInviteInviteCoworkersScreen = "app_sign_up_link_invite_invite_coworkers_screen"
        /**
         * `onValue` and `offValue` are values to pair with a key, not keys themselves, the same as
         * `exitValue`, `stayValue`, `errorValue`, `meshValue` and `networkValue`.
         */
        const val onValue = "on"
        const val persistentAdminConsoleBanner = "persistent_admin_console_banner"
        const val offValue = "off"
        const val enable10sSupernodeTcpConnectionTimeout = "enable_10s_supernode_tcp_connection_timeout"
        const val addChannel = "add_channel"
        const val addContact = "add_contact"
        const val signOn = "sign_on"
        const val initialScreenContacts = "initial_screen_contacts"
        const val initialScreenChannels = "initial_screen_channels"
        const val meshValue = "mesh"
        const val networkValue = "network"

        /**
         * These prefixes end in an underscore so the caller's key can be appended directly, for
         * example "channel_" followed by a key gives "channel_" plus that key.
         */
        private const val channelPrefix = "channel_"
        private const val adhocPrefix = "adhoc_"
        private const val privatePrefix = "private_"

        /**
         * These five are parameter names attached to events rather than event names.
         */
        const val emergencyDuration = "emergency_duration"
        const val appType = "app_type"
        const val buttonType = "button_type"
        const val outcome = "outcome"
        const val method = "method"

        /** Picks the analytics prefix matching the contact's type code. */
        @JvmStatic
        fun prefixFor(contact: BaseContact2): String {
            // Type codes 1 and 3 share one prefix. For example, a contact whose `getType()`
            // returns 4 yields "adhoc_", and a code such as 2 falls to the else branch and yields
            // "", so the caller's key is used with no prefix at all.
            return when (contact.getType()) {
                1, 3 -> channelPrefix
                4 -> adhocPrefix
                0 -> privatePrefix
                else -> ""
            }
        }
    }
}
