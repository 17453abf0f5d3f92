/*
 * Gathers feature flags into one type. It inherits the Boolean flags of eight small config
 * interfaces, adds ten flag properties of its own and a set of is...() queries, and is set up
 * through initialize. initialize takes the external setup, a logger, the accounts and a callback
 * that receives a Boolean.
 */
package com.seldezo.config

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.flags.ExternalConfigSetup

/**
 * Joining these interfaces lets one object serve every flag interface, so a caller can depend on
 * just the one it needs.
 */
interface FirebaseConfig : PrimingScreenConfig, IapConfig, AddressbookConfig, PlaceholderAccountsConfig, WorkDomainFlowConfig, EmergencyUpsellConfig, LinkInviteConfig, AdminConsoleBannerConfig {
    /**
     * The callback and the external setup are non-null here, while configure below accepts null
     * for both.
     */
    fun initialize(externalConfigSetup: ExternalConfigSetup, logger: Logger, accounts: Accounts, events: (Boolean) -> Unit)

    fun isFavoritesEnabled(): Boolean

    /** Whether the codec override is switched on remotely. */
    fun isCodecEnabled(): Boolean

    val boolC: Boolean
    val boolE: Boolean
    val boolJ: Boolean
    val boolM: Boolean
    val boolR: Boolean
    val boolT: Boolean
    val boolU: Boolean
    val boolV: Boolean
    val boolX: Boolean
    val boolY: Boolean

    // The flags by name, as FirebaseFlags reads them from Remote Config, and configure, which
    // initialize runs.
    fun configure(external: ExternalConfigSetup?, logger: Logger, accounts: Accounts, events: ((success: Boolean) -> Unit)?)
    fun isPersistentAdminBanner(): Boolean
    fun isPoorConnectionWarningEnabled(): Boolean
    fun isPlaceholderAccounts(): Boolean
    fun isInviteCoworkers(): Boolean
    fun isIapTab(): Boolean
    fun isLinkInvitesOnboarding(): Boolean
    fun isLinkInvitesCoworkers(): Boolean
    fun isInviteRequiredIntercept(): Boolean
    fun isConsumerNoiseSuppression(): Boolean
    /** The audio settings offer the extended gain range. */
    fun isExtendedGainSupported(): Boolean
    fun isConsumerUserCategorizationExitButton(): Boolean
    fun isNativeTrialFlow(): Boolean
    fun isWhatIsSeldezoWork(): Boolean
    fun isLockedEmergencyAlerts(): Boolean
    fun isIapExperiment(): Boolean
    fun isAdminWelcomeAppFlow(): Boolean
    fun isWorkDomainTrialUpsell(): Boolean
    fun isManualInviteCoworkers(): Boolean
    fun isConsumerUserCategorizationScreen(): Boolean
    fun isDeepLinks(): Boolean
    fun isNewConversationsVariant1(): Boolean
    fun isNewConversations(): Boolean
    fun isInviteFriendsDisabled(): Boolean
    fun isSupernodeTcp10sTimeout(): Boolean
    fun isSignUpForkScreen(): Boolean
    fun isReadReceiptsEnabled(): Boolean
    fun isEmergencyUpsellAnalyticsEnabled(): Boolean
}
