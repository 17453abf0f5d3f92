/*
 * Serves app-wide boolean feature switches backed by Firebase Remote Config through one eagerly
 * created singleton. configure must run first: it stores the logger and accounts, obtains the
 * remote config, installs the in-app defaults, starts a fetch that is activated on success and
 * reported through the callback, and registers most flags with the external config. Every remote
 * read goes through readBoolean, so each switch reads false while the remote config is unset. A
 * few answers also depend on the secondary account's isMuted value or on the IAP group stored in
 * its settings. assignTestGroup writes that group, and isInIapExperiment and
 * getTestGroupForAccount read it back. The single-letter bool properties re-expose the same
 * getters under the interface's short names.
 */
package com.seldezo.config

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.flags.Category
import com.seldezo.flags.ExternalConfig
import com.seldezo.flags.ExternalConfigSetup
import com.seldezo.flags.FeatureFlag

/**
 * Reports details in regard to Firebase Remote Config parameters.
 */
class FirebaseFlags private constructor() : FirebaseConfig {

    /**
     * A feature flag class that abstracts remote access to values.
     */
    inner class RemoteFlag(key: String, prettyName: String) :
        FeatureFlag<Boolean>(key, prettyName, true, Category.FIREBASE, { readBoolean(key) })

    /**
     * INSTANCE is built when the companion is first initialised, so both accessors below hand out
     * the same object; it holds no remote config until configure runs.
     */
    companion object {
        /**
         * Gets the singleton instance of [FirebaseFlags].
         */
        @JvmStatic
        fun getInstance(): FirebaseFlags {
            return INSTANCE
        }

        /** The same instance, under the name some callers use. */
        @JvmStatic
        fun getSharedInstance(): FirebaseFlags = INSTANCE

        // Prefixed to the warnings and errors this class sends to the logger.
        private const val LOG_PREFIX = "(FIREBASE)"
        // Passed to fetch as the minimum interval in seconds; zero lets every fetch go to the
        // server instead of reusing a cached result.
        private const val FETCH_INTERVAL: Long = 0

        // Key and values of the user-property maps built by getTestGroupForAccount and
        // assignTestGroup.
        private const val TEST_GROUP_KEY = "test_group"
        private const val IAP_TEST_VALUE = "iap_test"
        private const val IAP_CONTROL_VALUE = "iap_control"

        // Codes stored as an int under "iap_experiment" in account settings; 0 means no group was
        // assigned, and only 2 puts an account in the experiment.
        private const val GROUP_UNSET = 0
        private const val GROUP_CONTROL = 1
        private const val GROUP_TEST = 2

        private val INSTANCE: FirebaseFlags = FirebaseFlags()

        /**
         * Default values of the remote config parameters.
         */
        private fun buildDefaults(): Map<String, Any> {
            // Installed through setDefaultsAsync, so each key answers with this value until a
            // fetched value is activated. The key order here is also the row order of
            // getAllFlagStates, because mapOf keeps insertion order.
            return mapOf(
                "enable_newsbot" to false,
                "enable_favorites" to true,
                "delay_newsbot_until_activity" to true,
                "disable_invite_friends" to false,
                "enable_what_is_seldezo_work" to true,
                "new_conversations_enabled" to false,
                "new_conversations_variation_1" to false,
                "enable_invite_coworkers" to false,
                "enable_invite_coworkers_manual" to true,
                "enable_new_user_notification" to false,
                "enable_floating_connection_status" to false,
                "auto_volume" to false,
                "enable_deep_links" to false,
                "enable_car_mode" to false,
                "enable_channel_categories_survey" to false,
                "enable_admin_signon_send" to false,
                "admin_welcome_app_flow" to false,
                "view_app_permissions_screen" to false,
                "view_consumer_user_categorization_screen" to false,
                "exit_button_consumer_user_categorization_screen" to false,
                "iap_tab" to false,
                "delayed_poor_connection_consumer" to false,
                "delayed_poor_connection_work" to false,
                "placeholder_accounts" to false,
                "work_domain_trial_creation_upsell_in_signup" to false,
                "android_native_trial_creation_flow" to false,
                "sign_up_fork_screen_setting_up_team_joining_team_ff" to false,
                "join_team_invite_needed_sign_up_screens" to false,
                "noise_suppression_consumer_enabled" to false,
                "locked_emergency_alerts_upsell" to false,
                "app_sign_up_link_invite_onboarding" to false,
                "app_sign_up_link_invite_invite_coworkers_screen" to false,
                "persistent_admin_console_banner" to false,
                "enable_10s_supernode_tcp_connection_timeout" to false,
                "enable_read_receipts" to false,
                "enable_emergency_upsell_analytics" to false,
                "enable_codec_override" to false
            )
        }

        // Hands 26 flags to the external config; iapExperiment is among them even though its value
        // comes from account settings, not remote config.
        private fun registerFlags(flags: FirebaseFlags, config: ExternalConfig) {
            config.addFlag(flags.newConversations)
            config.addFlag(flags.newConversationsVariant1)
            config.addFlag(flags.whatIsSeldezoWork)
            config.addFlag(flags.autoVolume)
            config.addFlag(flags.manualInviteCoworkers)
            config.addFlag(flags.inviteCoworkers)
            config.addFlag(flags.deepLinks)
            config.addFlag(flags.carMode)
            config.addFlag(flags.channelCategoriesSurvey)
            config.addFlag(flags.adminSignonSend)
            config.addFlag(flags.adminWelcomeAppFlow)
            config.addFlag(flags.consumerUserCategorizationScreen)
            config.addFlag(flags.consumerUserCategorizationExitButton)
            config.addFlag(flags.iapTab)
            config.addFlag(flags.poorConnectionWarningWork)
            config.addFlag(flags.poorConnectionWarningConsumer)
            config.addFlag(flags.iapExperiment)
            config.addFlag(flags.placeholderAccounts)
            config.addFlag(flags.workDomainTrialUpsell)
            config.addFlag(flags.nativeTrialFlow)
            config.addFlag(flags.signUpForkScreen)
            config.addFlag(flags.inviteRequiredInterceptScreen)
            config.addFlag(flags.lockedEmergencyAlertsUpsell)
            config.addFlag(flags.persistentAdminConsoleBanner)
            config.addFlag(flags.linkInvitesOnboarding)
            config.addFlag(flags.linkInvitesCoworkersScreen)
        }

        private fun isIapExperimentUser(flags: FirebaseFlags): Boolean {
            // accounts is null before configure, and secondaryAccount may be null; either way
            // isInIapExperiment receives null and answers false.
            return flags.isInIapExperiment(flags.accounts?.secondaryAccount)
        }

        // Completion handler for the fetch task; the callback is optional and is skipped when
        // null.
        private fun onFetchComplete(
            flags: FirebaseFlags,
            function: ((Boolean) -> Unit)?,
            task: Task<*>
        ) {
            // On success the fetched values are not yet visible to getBoolean; activate makes them
            // the active set.
            if (task.isComplete && task.isSuccessful) {
                // activation is null only when the remote config is unset; the callback then gets
                // true straight away.
                val activation = flags.remoteConfig?.activate()
                if (activation == null) {
                    function?.invoke(true)
                } else {
                    // An activate completion listener runs whether activation succeeded or failed,
                    // so a successful fetch is reported as true once activation finishes.
                    activation.addOnCompleteListener { function?.invoke(true) }
                }
            } else {
                // A failed fetch leaves the defaults, or any values activated earlier, in effect,
                // and reports false.
                flags.logger?.logWarning("$LOG_PREFIX Remote config configure did not complete")
                function?.invoke(false)
            }
        }
    }

    /**
     * Built on first use and shared by applyDefaults and getAllFlagStates.
     */
    private val defaultValues by lazy { buildDefaults() }

    /**
     * All three are filled in by configure; until then every remote read returns false and the
     * account-based answers return false or fall back to the consumer flag.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var logger: Logger? = null
    private var accounts: Accounts? = null

    private val autoVolume = RemoteFlag("auto_volume", "Enable Auto Volume")

    /**
     * Read only through isConsumerNoiseSuppression, which also checks the secondary account.
     */
    private val noiseSuppressionConsumer =
        RemoteFlag("noise_suppression_consumer_enabled", "Enable Noise Suppression for Consumers")

    private val whatIsSeldezoWork =
        RemoteFlag("enable_what_is_seldezo_work", "Enable \"What is Seldezo Work?\"")

    private val supernodeTcp10sTimeout =
        RemoteFlag("enable_10s_supernode_tcp_connection_timeout", "Enable supernode TCP connect 10s timeout")

    private val newConversations =
        RemoteFlag("new_conversations_enabled", "Enable New Conversations")

    private val newConversationsVariant1 =
        RemoteFlag("new_conversations_variation_1", "Enable New Conversations Variant 1 (No channels)")

    private val manualInviteCoworkers =
        RemoteFlag("enable_invite_coworkers_manual", "Enable Manual Invite Coworkers")

    private val inviteCoworkers =
        RemoteFlag("enable_invite_coworkers", "Enable Invite Coworkers")

    private val deepLinks = RemoteFlag("enable_deep_links", "Enable Deep Links")

    // Remote counterpart of the local codecOverride setting.
    private val codecOverride = RemoteFlag("enable_codec_override", "Enable Codec Override")

    private val carMode = RemoteFlag("enable_car_mode", "Enable Car Mode")

    private val channelCategoriesSurvey =
        RemoteFlag("enable_channel_categories_survey", "Enable Channel Categories Survey")

    private val adminSignonSend =
        RemoteFlag("enable_admin_signon_send", "Enable ZW Trial Send Signon Links")

    private val adminWelcomeAppFlow =
        RemoteFlag("admin_welcome_app_flow", "Show Admin Welcome Screen")

    private val consumerUserCategorizationScreen =
        RemoteFlag(
            "view_consumer_user_categorization_screen",
            "Show Permission Consumer User Categorization Screen"
        )

    private val consumerUserCategorizationExitButton =
        RemoteFlag(
            "exit_button_consumer_user_categorization_screen",
            "Show Permission Consumer User Categorization Exit Button"
        )

    private val iapTab = RemoteFlag("iap_tab", "IAP tab")

    private val placeholderAccounts =
        RemoteFlag("placeholder_accounts", "Placeholder for initial accounts")

    private val workDomainTrialUpsell =
        RemoteFlag("work_domain_trial_creation_upsell_in_signup", "Work Domain Flow")

    private val nativeTrialFlow = RemoteFlag("android_native_trial_creation_flow", "Native Trial Flow")

    private val signUpForkScreen =
        RemoteFlag(
            "sign_up_fork_screen_setting_up_team_joining_team_ff",
            "Signup Fork Screen"
        )

    private val inviteRequiredInterceptScreen =
        RemoteFlag(
            "join_team_invite_needed_sign_up_screens",
            "Invite Required Intercept Screen"
        )

    private val lockedEmergencyAlertsUpsell =
        RemoteFlag(
            "locked_emergency_alerts_upsell",
            "Locked Emergency Alerts"
        )

    private val linkInvitesOnboarding =
        RemoteFlag(
            "app_sign_up_link_invite_onboarding",
            "Link Invites during Onboarding"
        )

    private val linkInvitesCoworkersScreen =
        RemoteFlag(
            "app_sign_up_link_invite_invite_coworkers_screen",
            "Link Invites on Coworkers Screen"
        )

    private val persistentAdminConsoleBanner =
        RemoteFlag(
            "persistent_admin_console_banner",
            "Persistent Admin Console Banner"
        )

    private val poorConnectionWarningConsumer =
        RemoteFlag(
            "delayed_poor_connection_consumer",
            "Enable poor connection warning message for consumer clients"
        )

    private val poorConnectionWarningWork =
        RemoteFlag(
            "delayed_poor_connection_work",
            "Enable poor connection warning message for Work clients"
        )

    /**
     * Built directly as a FeatureFlag, not a RemoteFlag: its value comes from isIapExperimentUser,
     * and its third constructor argument is false where RemoteFlag passes true.
     */
    private val iapExperiment =
        FeatureFlag("iap_experiment", "User in IAP experiment", false, Category.FIREBASE, { isIapExperimentUser(this) })

    private fun getDefaults(): Map<String, Any> {
        return defaultValues
    }

    private fun applyDefaults() {
        // Asynchronous and a no-op while remoteConfig is null; configure calls it before the fetch
        // so reads have defaults to fall back on.
        remoteConfig?.setDefaultsAsync(defaultValues)
    }

    /**
     * Reports all feature flags from the flags bundle.
     */
    fun getAllFlagStates(): List<String> {
        // Yields one "key=value\n" string per default key, showing the current value, not the
        // default. Before configure, "enable_favorites=false\n" appears even though its default is
        // true.
        val result: MutableList<String> = ArrayList()
        for (e in getDefaults()) {
            result.add("${e.key}=${readBoolean(e.key)}\n")
        }
        return result
    }

    /**
     * Reports whether Newsbot should only be shown upon activity.
     */
    fun isDelayNewsbotUntilActivity(): Boolean {
        // Like every readBoolean key, this returns false before configure, despite the true
        // default.
        return readBoolean("delay_newsbot_until_activity") // default true
    }

    /**
     * An indicator for control of the "Auto Volume" feature.
     */
    fun isAutoVolume() = autoVolume.get() // default false

    /**
     * Whether the Car Mode interface should be available.
     */
    fun isCarMode() = carMode.get() // default false

    /**
     * Whether we show an indicator for new users.
     */
    fun isNewUserNotification(): Boolean {
        return readBoolean("enable_new_user_notification") // default false
    }

    /**
     * Returns whether the Newsbot should be enabled.
     */
    fun isNewsbotEnabled(): Boolean {
        return readBoolean("enable_newsbot") // default false
    }

    /**
     * Whether the channel categories survey should be enabled.
     */
    fun isChannelCategoriesSurvey(): Boolean {
        return channelCategoriesSurvey.get() // default false
    }

    /**
     * Whether the poor connection warning is enabled for consumer clients.
     */
    fun isPoorConnectionConsumer(): Boolean {
        return poorConnectionWarningConsumer.get() // default false
    }

    /**
     * Whether the poor connection warning is enabled for work clients.
     */
    fun isPoorConnectionWork(): Boolean {
        return poorConnectionWarningWork.get() // default false
    }

    /**
     * Whether the trial signin link is enabled.
     */
    fun isAdminSignonSend(): Boolean {
        return adminSignonSend.get() // default false
    }

    /**
     * Whether the persistent admin console banner is enabled.
     */
    override fun isPersistentAdminBanner(): Boolean {
        return persistentAdminConsoleBanner.get() // default false
    }

    /**
     * Whether the poor connection warning is enabled for the clients.
     */
    override fun isPoorConnectionWarningEnabled(): Boolean {
        // Example: a secondary account with isMuted true yields the work flag. A null accounts, a
        // null secondaryAccount or isMuted false yields the consumer flag.
        val account = accounts
        if (account != null) {
            // Comparing with true sends a null secondaryAccount to the consumer branch.
            if (account.secondaryAccount?.isMuted == true) {
                return isPoorConnectionWork()
            }
        }
        return isPoorConnectionConsumer()
    }

    override fun isPlaceholderAccounts() = placeholderAccounts.get() // default false

    override fun isInviteCoworkers() = inviteCoworkers.get() // default false

    override fun isIapTab() = iapTab.get() // default false

    fun isAlwaysDisabled() = false

    override fun isLinkInvitesOnboarding() = linkInvitesOnboarding.get() //default false

    override fun isLinkInvitesCoworkers() = linkInvitesCoworkersScreen.get() //default false

    override fun isInviteRequiredIntercept() = inviteRequiredInterceptScreen.get() //default false

    override fun isConsumerNoiseSuppression(): Boolean {
        // The remote value counts only when a secondary account exists and isMuted is false;
        // otherwise the answer is false, whatever the remote value.
        val allAccounts = accounts
        if (allAccounts != null) {
            val currentAccount = allAccounts.secondaryAccount
            if (currentAccount != null && !currentAccount.isMuted) {
                // Unlike the poor-connection choice, a missing account gives false here rather
                // than the consumer flag.
                return noiseSuppressionConsumer.get() // default false
            }
        }
        return false
    }

    override fun isConsumerUserCategorizationExitButton() = consumerUserCategorizationExitButton.get() // default false

    override fun isNativeTrialFlow() = nativeTrialFlow.get() // default false

    /**
     * Whether the "What is Seldezo Work?" option should be available.
     */
    override fun isWhatIsSeldezoWork() = whatIsSeldezoWork.get() // default true

    override fun isLockedEmergencyAlerts() = lockedEmergencyAlertsUpsell.get() //default false
    /**
     * Whether in IAP A/B test group.
     */
    override fun isIapExperiment() = iapExperiment.get() // default false

    override fun isAdminWelcomeAppFlow(): Boolean {
        return adminWelcomeAppFlow.get() // default false
    }

    override fun isWorkDomainTrialUpsell() = workDomainTrialUpsell.get()

    override fun isManualInviteCoworkers() = manualInviteCoworkers.get()

    override fun isConsumerUserCategorizationScreen() = consumerUserCategorizationScreen.get()

    override fun isDeepLinks() = deepLinks.get()

    override fun isCodecEnabled() = codecOverride.get()

    override fun isNewConversationsVariant1() = newConversationsVariant1.get()

    override fun isNewConversations() = newConversations.get()

    override fun isInviteFriendsDisabled(): Boolean {
        return readBoolean("disable_invite_friends") // default false
    }

    override fun isSupernodeTcp10sTimeout(): Boolean {
        return supernodeTcp10sTimeout.get()
    }

    /**
     * Returns whether remote favorites are enabled.
     */
    override fun isFavoritesEnabled(): Boolean {
        return readBoolean("enable_favorites") // default true
    }

    override fun configure(
        external: ExternalConfigSetup?,
        logger: Logger,
        accounts: Accounts,
        events: ((success: Boolean) -> Unit)?
    ) {
        // Stored before the Firebase lookup, so the account-based answers work even if that lookup
        // fails.
        this.logger = logger
        this.accounts = accounts

        try {
            // A throw here leaves remoteConfig null, so every remote read stays false; the
            // callback gets false, and neither the fetch nor external flag registration happens.
            remoteConfig = FirebaseRemoteConfig.getInstance()
        } catch (t: Throwable) {
            logger.logError("$LOG_PREFIX Remote config failed to configure", t)
            events?.invoke(false)
            return
        }
        // An empty builder applies the library's default settings.
        remoteConfig?.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .build()
        )

        // Defaults go in before the fetch starts, so reads made while the fetch runs see the
        // in-app values.
        applyDefaults()
        // Returns without waiting; the callback fires later from the fetch listener. External
        // flags are registered right after, whatever the fetch outcome.
        fetchConfig(events)

        // external flags
        external?.setup { registerFlags(this, it) }
    }

    override fun isSignUpForkScreen() = signUpForkScreen.get()

    override fun isReadReceiptsEnabled() = readBoolean("enable_read_receipts") // default false

    /**
     * This key has no entry in the defaults map, so until a fetched value is active it reads as
     * the library's static boolean default, false, and getAllFlagStates does not list it.
     */
    override fun isExtendedGainSupported() = readBoolean("enable_extended_gain") // default false

    override fun isEmergencyUpsellAnalyticsEnabled() = readBoolean("enable_emergency_upsell_analytics") // default false

    /**
     * Same as configure, but requires a non-null setup and callback.
     */
    override fun initialize(externalConfigSetup: ExternalConfigSetup, logger: Logger, accounts: Accounts, events: (Boolean) -> Unit) =
        configure(externalConfigSetup, logger, accounts, events)

    // The flag groups' short names. Each group interface gets the flags of its topic; within a
    // group, and for the general flags, they follow the order of the flags in this class.
    override val boolA get() = isInviteRequiredIntercept()
    override val boolI get() = isNativeTrialFlow()
    override val boolL get() = isWorkDomainTrialUpsell()
    override val boolQ get() = isSignUpForkScreen()
    override val boolB get() = isPersistentAdminBanner()
    override val boolD get() = isPlaceholderAccounts()
    override val boolF get() = isIapTab()
    /**
     * Reflects the account's stored IAP group, not a remote value.
     */
    override val boolO get() = isIapExperiment()
    override val boolG get() = isLinkInvitesOnboarding()
    override val boolH get() = isLinkInvitesCoworkers()
    override val boolK get() = isConsumerUserCategorizationExitButton()
    override val boolP get() = isAdminWelcomeAppFlow()
    override val boolS get() = isConsumerUserCategorizationScreen()
    override val boolN get() = isLockedEmergencyAlerts()
    override val boolW get() = isInviteCoworkers()
    /**
     * boolC and boolE depend on the secondary account as well as on the remote values.
     */
    override val boolC get() = isPoorConnectionWarningEnabled()
    override val boolE get() = isConsumerNoiseSuppression()
    override val boolJ get() = isWhatIsSeldezoWork()
    override val boolM get() = isManualInviteCoworkers()
    override val boolR get() = isDeepLinks()
    override val boolT get() = isNewConversationsVariant1()
    override val boolU get() = isNewConversations()
    override val boolV get() = isInviteFriendsDisabled()
    override val boolX get() = isSupernodeTcp10sTimeout()
    override val boolY get() = isFavoritesEnabled()

    /**
     * Determines if the account is in an IAP experiment.
     *
     * @param account The account object.
     */
    private fun isInIapExperiment(account: Account?): Boolean {
        // A muted or missing account is never in the experiment, whatever group it stores.
        if (account == null || account.isMuted) {
            return false
        }

        // Only GROUP_TEST (2) counts; control (1), unset (0) and any other stored number give
        // false.
        return account.settings.getInt("iap_experiment", GROUP_UNSET) == GROUP_TEST
    }

    /**
     * Reads a boolean value from the bundle if available.
     *
     * @param key The key to read.
     */
    private fun readBoolean(key: String): Boolean {
        // With a remote config, getBoolean returns the activated fetched value, else the in-app
        // default, else false.
        return remoteConfig?.getBoolean(key) ?: false
    }

    /**
     * Performs a fetch of the relevant configuration data.
     */
    private fun fetchConfig(events: ((success: Boolean) -> Unit)?) {
        // If remoteConfig is null, no fetch starts and the callback is never invoked.
        val config = remoteConfig
        val task = config?.fetch(FETCH_INTERVAL)
        task?.addOnCompleteListener { onFetchComplete(this, events, it) }
    }

    /**
     * Reads a long int value from the bundle if available.
     *
     * @param key The key to read.
     */
    private fun getLongValue(key: String): Long {
        // Returns -1 while the remote config is unset.
        return remoteConfig?.getLong(key) ?: -1
    }

    /**
     * Returns the user properties with the test group for the specified account; the group is `null` if the account
     * has not been assigned to a test group.
     *
     * @param account The account object.
     */
    fun getTestGroupForAccount(account: Account): Map<String, String?> {
        // Example: a stored 1 gives {"test_group": "iap_control"}. A stored 0 or an unknown number
        // still returns the key, with a null value.
        return when (account.settings.getInt("iap_experiment", GROUP_UNSET)) {
            GROUP_CONTROL -> mapOf(Pair(TEST_GROUP_KEY, IAP_CONTROL_VALUE))
            GROUP_TEST -> mapOf(Pair(TEST_GROUP_KEY, IAP_TEST_VALUE))
            else -> mapOf(Pair(TEST_GROUP_KEY, null))
        }
    }

    /**
     * Assigns the account to the IAP test or control group, depending on the IAP tab flag.
     *
     * @param account The account object.
     * @return The user properties map.
     */
    fun assignTestGroup(account: Account): Map<String, String> {
        // The group follows the IAP tab flag at call time. With iapTab true the account stores 2
        // and the map holds "iap_test", and isInIapExperiment later reads true for that account if
        // it is not muted.
        val group = if (isIapTab()) GROUP_TEST else GROUP_CONTROL
        // Overwrites any earlier group, so calling again after the flag changes moves the account
        // to the other group.
        account.settings.setInt("iap_experiment", group)

        return mapOf(
            Pair(TEST_GROUP_KEY, if (isIapTab()) IAP_TEST_VALUE else IAP_CONTROL_VALUE)
        )
    }
}
