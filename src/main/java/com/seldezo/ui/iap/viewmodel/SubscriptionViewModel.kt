/*
 * Drives the upgrade tab from the current account and keeps it in step with bus events and in-app
 * purchase state. Bus events and each purchase-client flow rerun refreshState, which recomputes
 * every visible field and pushes the results into LiveData fields and StateFlows the UI observes.
 * Plan and user-count choices go through selectSubscription into pricingInfo, which startPurchase
 * hands to the purchase client. Coroutines launched here use one scope on the main dispatcher, so
 * close must be called to dispose the bus subscription, stop the timer and cancel that scope.
 * Sign-in checks for admin users are throttled per account by a 30-minute window unless a refresh
 * was requested.
 */
package com.seldezo.ui.iap.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.client.profiles.BaseProfile
import com.seldezo.config.AdminConsoleBannerConfig
import com.seldezo.config.IapConfig
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.di.MainDispatcher
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapClient.LoginState
import com.seldezo.iap.IapProductInfo
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.Clickify
import com.seldezo.ui.adminconsolebanner.data.AdminBannerResult
import com.seldezo.ui.adminconsolebanner.domain.ResolveBannerState
import com.seldezo.ui.contacts.domain.GetNetworkUserCountUseCase
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.contacts.model.PlanType
import com.seldezo.ui.contacts.model.SubscriptionTiersTextData
import com.seldezo.ui.contacts.ui.OwnershipState
import com.seldezo.ui.profile.ProfileChangedEvent
import com.seldezo.ui.workDomainFlow.analytics.AnalyticsScreen
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.model.BannerModel
import com.seldezo.ui.workDomainFlow.model.WorkDomainState
import com.seldezo.util.DaysTimer
import com.seldezo.util.Time
import io.reactivex.rxjava3.disposables.Disposable
import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * View model of the upgrade (subscription) tab.
 */
class SubscriptionViewModel @Inject constructor(
    private val iapClient: IapClient,
    private val iapConfig: IapConfig,
    private val logger: Logger,
    private val pttBus: PttBus,
    internal val accounts: Accounts,
    internal val localization: LanguageManager,
    private val signInManager: SignInManager,
    private val time: Time,
    private val timer: DaysTimer,
    private val customizations: Customizations,
    internal val analyticsProvider: Provider<AnalyticsController>,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val workDomainAnalytics: WorkDomainAnalytics,
    private val getNetworkUserCountUseCase: GetNetworkUserCountUseCase,
) {
    /**
     * Button action chosen by refreshState: consumer accounts get StartTrial or GoToTrial, and
     * network trial or expired accounts always get Buy.
     */
    enum class UpgradeAction { StartTrial, GoToTrial, Buy }
    /**
     * Green is set while trial days remain, Red when none remain or the network is disabled, and
     * Normal for consumer accounts.
     */
    enum class BannerStyle { Green, Red, Normal }

    /**
     * This scope is not tied to any lifecycle, so its jobs and collectors run until close cancels
     * it.
     */
    private val scope = CoroutineScope(mainDispatcher)

    /**
     * The first flag is shown and the second is locked. refreshState's copy calls further down
     * depend on this value being non-null.
     */
    private val uiState = MutableLiveData<WorkTabViewState>(WorkTabViewState(false, false))
    private val tabText = MutableLiveData<String>("")
    private val titleText = MutableLiveData<String>("")
    private val subtitleText = MutableLiveData<String>("")
    private val bannerStyle = MutableLiveData<BannerStyle>(BannerStyle.Normal)
    private val featureOne = MutableLiveData<String>("")
    private val featureTwo = MutableLiveData<String>("")
    private val featureThree = MutableLiveData<String>("")
    private val featureFour = MutableLiveData<String>("")
    private val featureFive = MutableLiveData<String>("")
    private val featureSix = MutableLiveData<String>("")
    private val headerText = MutableLiveData<CharSequence?>("")
    /**
     * Stays null until refreshState picks an action. getActionText returns null for null and for
     * GoToTrial.
     */
    private val actionType = MutableLiveData<UpgradeAction?>(null)
    private val actionHeader = MutableLiveData<String?>("")
    private val adminRequiredVisible = MutableLiveData<Boolean>(false)
    private val adminRequiredText = MutableLiveData<String?>("")
    internal val actionButtonText = MutableLiveData<String>("")
    private val adminUser = MutableLiveData<Boolean>(false)
    internal val canPurchase = MutableLiveData<Boolean>(false)
    /**
     * Holds the banner of the work domain section. refreshPurchases resets it to Hidden, and the
     * login-status handlers replace it with a banner model.
     */
    private val workDomainState = MutableStateFlow<WorkDomainState>(WorkDomainState.Hidden)

    private val upgradeButtonVisible = MutableLiveData<Boolean>(false)
    internal val completingPurchase = MutableLiveData<Boolean>(false)

    /**
     * Keyed by "<skuPrefix>_<userCount>", as built in findSubscription. Each map is replaced as a
     * whole whenever its client flow emits.
     */
    internal var plusSubscriptions = HashMap<String, IapProductInfo>()
    internal var coreSubscriptions = HashMap<String, IapProductInfo>()

    /**
     * Starts at the lowest picker option. selectUserCount changes it only when the option is not
     * below currentUserCount.
     */
    internal val selectedUserCount = MutableStateFlow(MIN_USER_COUNT)
    /**
     * Stays 0 until the network user count use case emits, and that use case is collected only for
     * admin users.
     */
    internal val currentUserCount = MutableStateFlow(0)
    internal val priceText = MutableStateFlow<String>("")
    internal val summaryText = MutableStateFlow<String>("")
    private val selectedPrice = MutableStateFlow<String>("")
    /**
     * A value of -1 means no trial day count is known.
     */
    private val daysLeft = MutableStateFlow<Int>(-1)
    private val trialInactive = MutableStateFlow<Boolean>(false)
    /**
     * Holds the picker values 3 through 20 inclusive, which is 18 options.
     */
    private val userCountOptions = MutableStateFlow((MIN_USER_COUNT..MAX_USER_COUNT).toList())
    private val selectedSubscription = MutableStateFlow(PlanType.PLUS)
    private val lessUsersDialogVisible = MutableStateFlow<Boolean>(false)
    private val pricingContent = MutableStateFlow<ClickifyData?>(null)
    /**
     * Placeholder with 22 empty strings. It is replaced by the localized texts on each
     * refreshState pass that reaches the network trial or expired case.
     */
    private val footerState = MutableStateFlow(
        SubscriptionTiersTextData(
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        )
    )
    private val ownershipState = MutableStateFlow<OwnershipState>(OwnershipState.NonOwnerActive)

    /**
     * Stays -1 until onScreenOpened runs. Every analytics time passed through elapsedMillis is
     * measured from this tick.
     */
    private var sessionStart: Long = -1

    private var pttBusSubscription: Disposable? = null
    /**
     * lastAccountKey and lastCheckTime together throttle startSignIn. Setting the key to null lets
     * the next admin pass check the login again at once.
     */
    private var lastAccountKey: String? = null
    private var lastCheckTime: Long = 0
    /**
     * Holds the last product matched by selectSubscription. If a later selection has no matching
     * key, it keeps the previous product.
     */
    private var pricingInfo: IapProductInfo? = null
    /**
     * Set by requestRefresh. onResume consumes it, and while it is true isRecentlyChecked never
     * reports a recent check.
     */
    private var refreshPending: Boolean = false

    val uiStateLive: LiveData<WorkTabViewState> = uiState
    val tabTextLive: LiveData<String> = tabText
    val titleTextLive: LiveData<String> = titleText
    val subtitleTextLive: LiveData<String> = subtitleText
    val bannerStyleLive: LiveData<BannerStyle> = bannerStyle
    val featureOneLive: LiveData<String> = featureOne
    val featureTwoLive: LiveData<String> = featureTwo
    val featureThreeLive: LiveData<String> = featureThree
    val featureFourLive: LiveData<String> = featureFour
    val featureFiveLive: LiveData<String> = featureFive
    val featureSixLive: LiveData<String> = featureSix
    val headerTextLive: LiveData<CharSequence?> = headerText
    val actionTypeLive: LiveData<UpgradeAction?> = actionType
    val actionHeaderLive: LiveData<String?> = actionHeader
    val adminRequiredVisibleLive: LiveData<Boolean> = adminRequiredVisible
    val adminRequiredTextLive: LiveData<String?> = adminRequiredText
    val actionButtonTextLive: LiveData<String> = actionButtonText
    val adminUserLive: LiveData<Boolean> = adminUser
    val canPurchaseLive: LiveData<Boolean> = canPurchase
    val completingPurchaseLive: LiveData<Boolean> = completingPurchase

    /**
     * The 5000 ms timeout keeps the upstream collection alive for five seconds after the last
     * observer goes away, so a short stop and start does not restart it.
     */
    val workDomainStateLive: LiveData<WorkDomainState> =
        workDomainState.asLiveData(EmptyCoroutineContext, 5000)

    val upgradeButtonVisibleLive: LiveData<Boolean> = upgradeButtonVisible

    val priceTextFlow: Flow<String> = priceText
    val summaryTextFlow: Flow<String> = summaryText
    val selectedPriceFlow: Flow<String> = selectedPrice
    val selectedSubscriptionState: StateFlow<PlanType> = selectedSubscription
    val userCountOptionsFlow: MutableStateFlow<List<Int>> = userCountOptions
    val lessUsersDialogVisibleFlow: MutableStateFlow<Boolean> = lessUsersDialogVisible
    val footerStateFlow: StateFlow<SubscriptionTiersTextData> = footerState
    val ownershipStateFlow: MutableStateFlow<OwnershipState> = ownershipState

    init {
        // All listed event types except ProfileChangedEvent for another user rerun refreshState.
        // Event type 1 also refreshes the login status when an upgrade is available for the
        // current account.
        pttBusSubscription = pttBus.subscribe(
            setOf(0, 2, 1, 21, 6, 66, 175, 179, 124, 164)
        ) { event ->
            if (event !is ProfileChangedEvent || event.isCurrentUser()) {
                refreshState()
            }

            if (event.getType() == 1 && isUpgradeAvailable(accounts.getCurrent())) {
                refreshLoginState()
            }
        }

        scope.launch {
            // collectLatest cancels the handling of an earlier status still in progress when a new
            // one arrives. The current account is read at the moment each status is handled.
            iapClient.loginStatus().collectLatest { status ->
                onLoginStatusChanged(status, accounts.getCurrent())
            }
        }

        scope.launch {
            // Each completed or updated purchase recomputes the whole tab.
            iapClient.purchaseEvents().collect {
                refreshState()
            }
        }

        scope.launch {
            // The map is swapped before the selection runs again, so pricingInfo and selectedPrice
            // match the new catalog for the current plan and user count.
            iapClient.plusProducts().collect { products ->
                plusSubscriptions = products
                selectSubscription()
            }
        }

        scope.launch {
            iapClient.coreProducts().collect { products ->
                coreSubscriptions = products
                selectSubscription()
            }
        }

        scope.launch {
            // The current product's price appears in the button and consent texts, so any product
            // change reruns refreshState.
            iapClient.currentProduct().collect {
                refreshState()
            }
        }

        scope.launch {
            iapClient.subscriptionState().collect {
                refreshState()
            }
        }

        // Fills the tab from the current account right away instead of waiting for the first bus
        // event or flow emission.
        refreshState()
    }

    // Hides any banner shown on the work domain section
    private fun refreshPurchases(): Job = scope.launch {
        workDomainState.emit(WorkDomainState.Hidden)
    }

    private fun refreshLoginState() {
        iapClient.refreshLoginStatus()
    }

    /**
     * Rebuilds every tab field from the current account. It runs from the bus, the purchase-client
     * flows, the day timer and init. Cases are checked in this order: two hide guards, consumer
     * accounts, active paid networks, disabled networks, then the trial or expired network case
     * that falls through to the end.
     */
    internal fun refreshState() {
        val account = accounts.getCurrent()
        iapClient.refresh()
        // Hides the tab for non-work accounts. It also hides it when purchases are off or
        // unsupported, the contact list does not support upgrades and the profile has no network
        // name; all three must hold. For example, a work account with purchases disabled but with
        // a network name stays visible.
        if (!account.isWorkAccount() ||
            (!(iapConfig.isEnabled() && iapConfig.isSupported()) &&
                !account.getContactList().isUpgradeSupported() &&
                (account.getProfile() as? BaseProfile)?.getNetworkName().isNullOrEmpty())
        ) {
            uiState.value = WorkTabViewState(false, false)
            refreshPurchases()
            // Clearing the key means the next visible admin pass is not throttled.
            lastAccountKey = null
            return
        }
        // && binds tighter than ||. The tab is therefore hidden for isMesh accounts when purchase
        // is allowed but the user lacks the purchase permission, or when upgrades are unsupported
        // at all.
        if (account.isMesh() &&
            (account.getContactList().isPurchaseAllowed() && !account.getPermissions().canPurchase() ||
                !account.getContactList().isUpgradeSupported())
        ) {
            uiState.value = WorkTabViewState(false, false)
            refreshPurchases()
            lastAccountKey = null
            return
        }
        val trialNetwork = account.getContactList().isTrialNetwork()
        val networkEnabled = account.getContactList().isNetworkEnabled()
        // isMesh accounts skip the lookup. Note that resolveAdminAccount may attach an admin
        // account to the account as a side effect.
        val adminAccount = if (account.isMesh()) null else resolveAdminAccount(account)
        // True only when the admin account exists and its contact list is enabled and not a trial
        // network. A null admin account gives false.
        val trialAccountActive = adminAccount?.getContactList()
            ?.let { !it.isTrialNetwork() && it.isNetworkEnabled() } == true
        val hasTrial = isUpgradeRequired(
            trialAccountActive,
            account.getProfile() as? BaseProfile,
            account.isMesh(),
            trialNetwork,
            networkEnabled
        )
        val isPaidProfile = (account.getProfile() as? BaseProfile)?.isPaid() ?: false
        val trialDaysLeft = getTrialDaysLeft(account)
        // For example, a non-isMesh account with 0 days left shows no badge, while an isMesh
        // account with 0 days shows the badge "0". The badge is also hidden when hasTrial is true
        // or the profile is paid.
        val showDaysLeft = !hasTrial && !isPaidProfile && trialDaysLeft != null &&
            (account.isMesh() || trialDaysLeft > 0)
        val badge = if (showDaysLeft && trialDaysLeft != null) trialDaysLeft.toString() else null
        tabText.value = if (!showDaysLeft) {
            localization.getString("zw_tab_text")
        } else {
            localization.getString("zw_tab_days_left_text")
        }

        // Every account that is not isMesh and passed the guards is handled as a consumer and
        // returns early.
        if (!account.isMesh()) {
            // Consumer account
            timer.stop()
            lastAccountKey = null
            upgradeButtonVisible.value = true
            titleText.value = localization.getString("zw_tab_title_consumer")
            subtitleText.value = localization.getString("zw_tab_subtitle_consumer")
            bannerStyle.value = BannerStyle.Normal
            featureOne.value = localization.getString("zw_tab_features_one")
            featureTwo.value = localization.getString("zw_tab_features_two")
            featureThree.value = localization.getString("zw_tab_features_three")
            featureFour.value = localization.getString("zw_tab_features_four")
            featureFive.value = localization.getString("zw_tab_features_five")
            featureSix.value = localization.getString("zw_tab_features_six")
            // Consumer accounts are always treated as admin users who can purchase, with no
            // admin-required notice.
            adminUser.value = true
            adminRequiredVisible.value = false
            canPurchase.value = true
            val trialEnd = getTrialRemainingMillis(account)
            // hasTrial gives GoToTrial with an empty header. With no admin account and no trial
            // end time, the action is StartTrial with a null header. Otherwise it is GoToTrial
            // with a header from formatUpgradeTime, which is null when trialEnd is below 1.
            if (hasTrial) {
                actionHeader.value = ""
                actionType.value = UpgradeAction.GoToTrial
                actionButtonText.value = localization.getString("zw_tab_action_go_to_trial")
            } else if (adminAccount == null && trialEnd <= 0L) {
                actionHeader.value = null
                actionType.value = UpgradeAction.StartTrial
                actionButtonText.value = localization.getString("zw_tab_action_start_trial")
            } else {
                actionHeader.value = formatUpgradeTime(trialEnd)
                actionType.value = UpgradeAction.GoToTrial
                actionButtonText.value = localization.getString("zw_tab_action_go_to_trial")
            }
            // Only StartTrial produces consent text here, because getActionText returns null for
            // GoToTrial.
            headerText.value = getActionText(actionType.value)
            uiState.value = WorkTabViewState(true, false, badge)
            refreshPurchases()
            return
        }

        // An enabled network that is not a trial network is already paid, so the tab is hidden.
        // The upgrade button shows only if it is enabled and the network is also flagged as
        // expired.
        if (networkEnabled && !trialNetwork) {
            timer.stop()
            uiState.value = WorkTabViewState(false, false)
            refreshPurchases()
            upgradeButtonVisible.value =
                account.getContactList().isUpgradeButtonEnabled() && account.getContactList().isExpiredNetwork()
            return
        }
        // A disabled network that is neither trial nor expired is hidden, with no upgrade button.
        if (!account.getContactList().isNetworkEnabled() &&
            !account.getContactList().isTrialNetwork() &&
            !account.getContactList().isExpiredNetwork()
        ) {
            timer.stop()
            uiState.value = WorkTabViewState(false, false)
            refreshPurchases()
            upgradeButtonVisible.value = false
            return
        }

        // Admin status depends only on the username equalling "admin", ignoring case. Locale.ROOT
        // keeps the lowercasing the same under every device locale.
        val isAdmin = account.getUsername().lowercase(Locale.ROOT) == "admin"
        actionType.value = UpgradeAction.Buy
        iapClient.refreshLoginStatus()
        headerText.value = if (isAdmin) getActionText(UpgradeAction.Buy) else ""
        adminUser.value = isAdmin
        // While a purchase is pending, the button shows the completing text and purchasing is
        // blocked until the pending state clears on a later refresh.
        if (!iapClient.isPurchasePending()) {
            val price = iapClient.currentProduct().value?.getPrice()
            actionButtonText.value = if (price != null) {
                // For example, a price of "$5.00" replaces %value% in the subscribe text. With no
                // current product, the fallback text is used.
                localization.getString("zw_tab_action_buy_subscribe_for").replace("%value%", price)
            } else {
                localization.getString("zw_tab_action_buy_subscribe_fallback")
            }
            canPurchase.value = signInManager.isSignedIn()
            completingPurchase.value = false
        } else {
            actionButtonText.value = localization.getString("iap_completing_purchase")
            canPurchase.value = false
            completingPurchase.value = true
        }

        if (account.getContactList().isNetworkEnabled()) {
            // The timer callback reruns refreshState, so the day count and banner redraw
            // themselves as days pass. Every branch that leaves the trial case stops the timer.
            timer.start(account.getDaysLeft(), account.getDaysLeftTimestamp()) { refreshState() }
            subtitleText.value = if (trialDaysLeft != null) {
                formatTrialDaysLeft(trialDaysLeft)
            } else {
                localization.getString("zw_tab_subtitle_trial_expired")
            }
            bannerStyle.value = if ((trialDaysLeft ?: 0) > 0) BannerStyle.Green else BannerStyle.Red
            // Locked when no day count is known or none remain. Because this copies the current
            // value, a null value stays null until the fallback further down.
            uiState.value = uiState.value?.copy(
                locked = trialDaysLeft == null || trialDaysLeft <= 0,
                counter = badge
            )
            upgradeButtonVisible.value =
                account.getContactList().isUpgradeButtonEnabled() && (trialDaysLeft ?: 0) > 0
        } else {
            timer.stop()
            subtitleText.value = localization.getString("zw_tab_subtitle_trial_expired")
            bannerStyle.value = BannerStyle.Red
            uiState.value = uiState.value?.copy(locked = true, counter = badge)
            upgradeButtonVisible.value = false
        }

        // Admin users get the trial title and action header, and a throttled login check through
        // startSignIn.
        if (isAdmin) {
            titleText.value = localization.getString("zw_tab_title_admin_trial")
            actionHeader.value = localization.getString("zw_tab_action_header_start_trial")
            adminRequiredText.value = null
            upgradeButtonVisible.value = true
            startSignIn(account)
        } else {
            titleText.value = localization.getString("zw_tab_title_user_trial")
            actionHeader.value = null
            refreshPurchases()
            // Non-admin users see the upgrade button only during an enabled trial with days left.
            // Otherwise the button is hidden and they are told an admin is required.
            if (account.getContactList().isNetworkEnabled() && trialDaysLeft != null && trialDaysLeft > 0) {
                upgradeButtonVisible.value = account.getContactList().isUpgradeButtonEnabled()
                adminRequiredText.value = null
                adminRequiredVisible.value = false
            } else {
                upgradeButtonVisible.value = false
                adminRequiredText.value = localization.getString("zw_tab_admin_required")
                adminRequiredVisible.value = true
            }
        }

        // Falls back to a fresh shown, unlocked state if the earlier copies left the value null.
        uiState.value = uiState.value?.copy(shown = true) ?: WorkTabViewState(true, false)
        featureOne.value = localization.getString("zw_tab_features_one")
        featureTwo.value = localization.getString("zw_tab_features_two")
        featureThree.value = localization.getString("zw_tab_features_three")
        featureFour.value = localization.getString("zw_tab_features_four")
        featureFive.value = localization.getString("zw_tab_features_five")
        featureSix.value = localization.getString("zw_tab_features_six")

        // For example, 12 days left gives the subtitle with %count% replaced by 12, formatted for
        // the default locale. A disabled network or an unknown day count gives null.
        val subtitle = if (account.getContactList().isNetworkEnabled() && trialDaysLeft != null) {
            localization.getString("new_upgrade_tab_subtitle")
                .replace("%count%", NumberFormat.getInstance().format(trialDaysLeft))
        } else {
            null
        }

        scope.launch {
            daysLeft.emit(trialDaysLeft ?: -1)
        }
        scope.launch {
            trialInactive.emit(!account.getContactList().isNetworkEnabled())
        }
        scope.launch {
            // Each pass through the network case resets the chosen plan to PLUS.
            selectedSubscription.emit(PlanType.PLUS)
        }

        // The trailing footer text gets the support address wrapped in # markers, while the dialog
        // text gets it bare. The address is also passed on its own as a separate field.
        val textData = SubscriptionTiersTextData(
            localization.getString("new_upgrade_tab_title"),
            localization.getString("new_upgrade_tab_subscription_plans_title"),
            localization.getString("new_upgrade_tab_your_trial"),
            localization.getString("new_upgrade_tab_title_expired"),
            localization.getString("new_upgrade_tab_select_a_plan_to_continue_using"),
            subtitle,
            localization.getString("new_upgrade_tab_users_label"),
            localization.getString("new_upgrade_tab_plus_price_fallback"),
            localization.getString("new_upgrade_tab_core_price_fallback"),
            localization.getString("new_upgrade_tab_plus_plan_description"),
            localization.getString("new_upgrade_tab_core_plan_description"),
            localization.getString("new_upgrade_tab_per_user_monthly"),
            localization.getString("button_subscribe"),
            localization.getString("button_ok"),
            localization.getString("new_upgrade_tab_cannot_subscribe_less_20"),
            localization.getString("new_upgrade_tab_cannot_subscribe_for_more_than_20_footer_text"),
            localization.getString("new_upgrade_tab_contact_support_for_assistance_footer_trailing_text")
                .replace("%email%", "#$SUPPORT_EMAIL#"),
            SUPPORT_EMAIL,
            localization.getString("new_upgrade_tab_cannot_subscribe_for_less_users_dialog_text")
                .replace("%email%", SUPPORT_EMAIL),
            localization.getString("new_upgrade_tab_non_admin_expired_trial_footer_text"),
            localization.getString("new_upgrade_tab_non_admin_active_trial_footer_text"),
            localization.getString("new_upgrade_tab_monthly_total")
        )
        scope.launch {
            footerState.emit(textData)
        }

        if (isAdmin) {
            scope.launch {
                // Only admin users feed currentUserCount. For everyone else it stays at its
                // initial 0.
                getNetworkUserCountUseCase().collect { count ->
                    currentUserCount.emit(count)
                }
            }
        }

        // Checks are strict, so exactly 20 users counts as not more than twenty. For example, an
        // admin with an inactive trial and 25 users gets OwnerExpiredMoreThanTwentyUsers, and with
        // 20 users gets OwnerExpired.
        val ownership = when {
            isAdmin && trialInactive.value && currentUserCount.value > MAX_USER_COUNT ->
                OwnershipState.OwnerExpiredMoreThanTwentyUsers
            isAdmin && trialInactive.value -> OwnershipState.OwnerExpired
            isAdmin && !trialInactive.value && currentUserCount.value > MAX_USER_COUNT ->
                OwnershipState.OwnerActiveMoreThanTwentyUsers
            isAdmin && !trialInactive.value -> OwnershipState.OwnerActive
            !isAdmin && trialInactive.value -> OwnershipState.NonOwnerExpired
            !isAdmin && !trialInactive.value -> OwnershipState.NonOwnerActive
            else -> OwnershipState.NonOwnerExpired
        }
        scope.launch {
            ownershipState.emit(ownership)
        }

        val customization = customizations.getCurrent()
        // Link targets are in order terms then privacy. A missing URL becomes an empty string so
        // the list always has two entries.
        val consent = ClickifyData(
            localization.getString("new_upgrade_tab_consent"),
            listOf(customization.getTermsUrl() ?: "", customization.getPrivacyUrl() ?: ""),
            35
        )
        scope.launch {
            pricingContent.emit(consent)
        }
    }

    /**
     * Looks up the product for the current plan and user count and publishes its price. When there
     * is no match, both pricingInfo and selectedPrice keep their earlier values.
     */
    internal fun selectSubscription() {
        findSubscription(
            planType = selectedSubscription.value,
            selectedOption = selectedUserCount.value
        )?.also { product ->
            pricingInfo = product
            scope.launch {
                selectedPrice.emit(product.getPrice())
            }
        }
    }

    private fun findSubscription(
        planType: PlanType,
        selectedOption: Int,
    ): IapProductInfo? {
        // For example, PLUS with 10 users gives the PLUS skuPrefix followed by "_10".
        val key = "${planType.skuPrefix}_$selectedOption"
        val options = when (planType) {
            PlanType.CORE -> coreSubscriptions
            PlanType.PLUS -> plusSubscriptions
        }
        return options[key]
    }

    /**
     * Disposes the bus subscription, stops the timer and cancels the scope. Any later launch on
     * the scope will not run, so the view model cannot be reused afterwards.
     */
    fun close() {
        pttBusSubscription?.dispose()
        pttBusSubscription = null
        timer.stop()

        scope.cancel()
    }

    /**
     * Runs a requested login check on return to the screen, then clears the request. For accounts
     * that are not isMesh, it also hides the work domain banner.
     */
    fun onResume() {
        if (refreshPending) {
            startSignIn(accounts.getCurrent())
            refreshPending = false
        }
        if (!accounts.getCurrent().isMesh()) {
            refreshPurchases()
        }
    }

    /**
     * Marks that the next onResume should run startSignIn, bypassing the recent-check window.
     */
    fun requestRefresh() {
        refreshPending = true
    }

    /**
     * Resets the session start so later action timings count from this opening. A screen_view
     * event is sent only when a screen name applies.
     */
    fun onScreenOpened() {
        sessionStart = time.getTickCount()
        workDomainAnalytics.logScreenOpened(
            screen = AnalyticsScreen.UpgradeTab,
            trialExpired = trialInactive.value,
            usersCount = currentUserCount.value
        )
        val account = accounts.getCurrent()
        val trialDaysLeft = getTrialDaysLeft(account) ?: -1
        val adminAccount = resolveAdminAccount(account)
        val trialNetwork = account.getContactList().isTrialNetwork()
        // Examples: not isMesh, no admin account and a day count of -1 gives start_trial; isMesh
        // on a trial network with 0 days gives exp_trial; not isMesh with an admin account and 5
        // days gives active_trial. Not isMesh with an admin account and 0 days falls through to
        // exp_trial.
        val screenName = if (!account.isMesh() && trialDaysLeft < 0 && adminAccount == null) {
            "zw_tab_start_trial"
        } else if (account.isMesh() && trialNetwork && trialDaysLeft <= 0) {
            "zw_tab_exp_trial"
        } else if (account.isMesh() && trialNetwork ||
            !account.isMesh() && adminAccount != null && trialDaysLeft > 0
        ) {
            "zw_tab_active_trial"
        } else if (account.isMesh() || trialDaysLeft > 0) {
            // isMesh accounts that are not on a trial network, and accounts that are not isMesh
            // with days left but no admin account, send no screen view.
            null
        } else {
            "zw_tab_exp_trial"
        }
        if (screenName != null) {
            analyticsProvider.get().send(
                AnalyticsEvent3("screen_view").add("screen_name", screenName)
            )
        }
    }

    /**
     * The choice is logged even when it is refused. For example, with 8 current users, choosing 5
     * opens the dialog and keeps the earlier selection.
     */
    fun selectUserCount(option: Int) {
        logSelectUserCount(option)
        if (option < currentUserCount.value) {
            // Downsizing requires contacting support
            showLessUsersDialog()
            return
        }
        scope.launch {
            // Emitting before the lookup ensures selectSubscription reads the new count.
            selectedUserCount.emit(option)
            selectSubscription()
        }
    }

    /**
     * The emit and lookup run in a launched coroutine, while the analytics action is logged right
     * away.
     */
    fun selectPlan(planType: PlanType) {
        scope.launch {
            selectedSubscription.emit(planType)
            selectSubscription()
        }
        val planName = if (planType == PlanType.CORE) "Core" else "Plus"
        workDomainAnalytics.logAction(
            screen = AnalyticsScreen.UpgradeTab,
            action = "select_pricing_plan",
            label = planName,
            currentTime = elapsedMillis(),
            usersCount = currentUserCount.value
        )
    }

    fun hideLessUsersDialog() {
        scope.launch {
            lessUsersDialogVisible.emit(false)
        }
    }

    private fun showLessUsersDialog() {
        scope.launch {
            lessUsersDialogVisible.emit(true)
        }
    }

    /**
     * Returns false when nothing is selected. Otherwise it returns whether the purchase client
     * reported that the purchase flow started, and only then sends the subscription_start event.
     */
    fun startPurchase(activity: Activity): Boolean {
        if (pricingInfo == null) {
            logger.logInfo("(IAP) User is trying to purchase a subscription but no subscription is selected")
            return false
        }
        logUpgradeClick()

        val product = pricingInfo ?: return false
        iapClient.selectProduct(product)

        logger.logInfo("(IAP) User is launching the purchase flow for subscription ${product.getProductId()} with price ${product.getPrice()}")

        iapClient.selectProduct(product)
        val purchaseStarted = iapClient.launchPurchase(activity)

        if (purchaseStarted) {
            val sourceName =
                if (accounts.getCurrent().getDaysLeft() > 0) "zw_tab_active_trial" else "zw_tab_exp_trial"

            analyticsProvider.get().send(
                AnalyticsEvent3("subscription_start").add("source", sourceName)
            )
        }
        return purchaseStarted
    }

    /**
     * Logs the user-options view only when the section expands, not when it collapses.
     */
    fun onExpandedChanged(expanded: Boolean) {
        if (expanded) {
            logScreenView()
        }
    }

    /**
     * Before onScreenOpened runs, sessionStart is -1, so this returns the tick count plus 1.
     */
    private fun elapsedMillis(): Long = time.getTickCount() - sessionStart

    /**
     * The result is used as hasTrial in refreshState. For isMesh accounts it is true only on an
     * enabled network that is not a trial network. For other accounts it is true when the admin
     * trial account is active or the profile has an account trial.
     */
    private fun isUpgradeRequired(
        trialAccountActive: Boolean,
        profile: BaseProfile?,
        isMesh: Boolean,
        trialNetwork: Boolean,
        networkEnabled: Boolean
    ): Boolean {
        if (isMesh) {
            if (trialNetwork || !networkEnabled) {
                return false
            }
        } else if (!trialAccountActive && profile?.hasAccountTrial() != true) {
            return false
        }
        return true
    }

    private fun logSelectUserCount(option: Int) {
        workDomainAnalytics.logAction(
            screen = AnalyticsScreen.UpgradeTab,
            action = "select_user_count",
            label = option.toString(),
            currentTime = elapsedMillis(),
            usersCount = currentUserCount.value
        )
    }

    fun logScreenView() {
        val planType = if (selectedSubscription.value == PlanType.CORE) "Core" else "Plus"
        workDomainAnalytics.logAction(
            screen = AnalyticsScreen.UpgradeTab,
            action = "display_subscription_user_options",
            label = planType,
            currentTime = elapsedMillis(),
            usersCount = currentUserCount.value
        )
    }

    /**
     * exceedsCurrentUserCount is 1 when the selected count is at least the current count. For
     * example, selected 10 against current 8 gives 1.
     */
    private fun logUpgradeClick() {
        workDomainAnalytics.logAction(
            screen = AnalyticsScreen.UpgradeTab,
            action = "pay_for_subscription",
            label = "Subscribe",
            currentTime = elapsedMillis(),
            usersCount = currentUserCount.value,
            exceedsCurrentUserCount = if (selectedUserCount.value >= currentUserCount.value) 1 else 0,
        )
    }

    /**
     * If the config is an AdminConsoleBannerConfig with the banner enabled, the admin console
     * banner logic handles the status. Otherwise LOGGED_IN hides the banner, LOGGED_OUT shows the
     * desktop prompt and other states leave the banner unchanged.
     */
    internal fun onLoginStatusChanged(
        status: LoginState?,
        account: Account
    ) {
        val config = iapConfig
        if (config is AdminConsoleBannerConfig && config.isBannerEnabled()) {
            handleLoginStatus(status, account)
            return
        }
        when (status) {
            LoginState.LOGGED_IN -> refreshPurchases()
            LoginState.LOGGED_OUT -> showDesktopPrompt(account)
            else -> {}
        }
    }

    /**
     * Shows the desktop prompt only when the account has a non-empty web console host, and links
     * to that host over https.
     */
    private fun showDesktopPrompt(account: Account) {
        account.getWebConsoleHost()?.takeIf { it.isNotEmpty() }?.let {
            val model = BannerModel(
                text = localization.getString("iap_desktop_prompt"),
                actionData = "https://${account.getWebConsoleHost()}",
                icon = "info_circle_filled"
            )
            scope.launch {
                workDomainState.emit(WorkDomainState.Banner(model))
            }
        }
    }

    /**
     * For accounts that are not isMesh, purchases must be enabled and supported. isMesh accounts
     * skip the config check but need both upgrade support and purchase permission in the contact
     * list.
     */
    private fun isUpgradeAvailable(account: Account): Boolean {
        if (iapConfig.isEnabled() && iapConfig.isSupported() || account.isMesh()) {
            return !account.isMesh() ||
                account.getContactList().isUpgradeSupported() &&
                account.getContactList().isPurchaseAllowed()
        }
        return false
    }

    private fun handleLoginStatus(
        value: LoginState?,
        account: Account,
    ) {
        // A null status is treated as INITIAL. Results other than the two banner cases hide the
        // banner.
        when (ResolveBannerState().invoke(account, value ?: LoginState.INITIAL)) {
            AdminBannerResult.ALREADY_SIGNED_IN -> {
                val model = BannerModel(
                    text = localization.getString("admin_console_banner_sign_in"),
                    icon = "info_circle_filled"
                )
                scope.launch {
                    workDomainState.emit(WorkDomainState.AdminConsoleBanner(model))
                }
            }

            AdminBannerResult.NEVER_SIGNED_IN -> {
                val model = BannerModel(
                    text = localization.getString(
                        "admin_console_banner_action_needed_title"
                    ),
                    actionText = localization.getString(
                        "admin_console_banner_action_needed_subtitle"
                    ),
                    icon = "alert_circle_filled"
                )
                scope.launch {
                    workDomainState.emit(WorkDomainState.AdminConsoleBanner(model))
                }
            }

            else -> refreshPurchases()
        }
    }

    /**
     * Tries four sources in order. First it finds the stored admin reference among known accounts
     * and re-attaches it. Next it uses the stored reference as is. Then it builds an "admin"
     * account for the profile's network name and attaches it. Otherwise it returns null. The first
     * and third paths change the account passed in.
     */
    private fun resolveAdminAccount(account: Account): Account? {
        accounts.find(account.getAdminAccount())?.let { admin ->
            account.setAdminAccount(admin)
            return admin
        }

        account.getAdminAccount()?.let { adminAccount -> return adminAccount }

        (account.getProfile() as? BaseProfile)?.getNetworkName()?.let { network ->
            if (network.isNotEmpty()) {
                val admin = accounts.find(
                    accounts.create("admin", "${network}.work.example")
                )
                account.setAdminAccount(admin)
                return admin
            }
        }

        return null
    }

    /**
     * Uses the account's trial end time when positive. Otherwise it takes the profile's trial
     * expiration in seconds converted to milliseconds; for example, 90 becomes 90000. The result
     * is 0 when neither is set.
     */
    private fun getTrialRemainingMillis(account: Account) =
        account.getTrialEndTime().takeIf { it > 0 }
            ?: ((account.getProfile() as? BaseProfile)?.getTrialExpiration() ?: 0) * 1000L

    /**
     * Tries sources in order: admin account days when above 0, then the account's own days on an
     * enabled trial network (at least 0), then the profile trial end in seconds for accounts
     * without an account trial. Otherwise it returns null. A profile end already in the past gives
     * 0, not null.
     */
    private fun getTrialDaysLeft(account: Account): Int? {
        val adminAccountDaysLeft = account.getAdminAccount()?.getDaysLeft()
        val trialEndProfileDaysLeft = (account.getProfile() as? BaseProfile)?.getTrialEnd()
        val isNewAccount = (account.getProfile() as? BaseProfile)?.hasAccountTrial() == true
        return if (adminAccountDaysLeft != null && adminAccountDaysLeft > 0) {
            adminAccountDaysLeft
        } else if (account.getContactList().isTrialNetwork() && account.getContactList().isNetworkEnabled()) {
            max(0, account.getDaysLeft())
        } else if (!isNewAccount && trialEndProfileDaysLeft != null && trialEndProfileDaysLeft > 0) {
            // Trial end taken from the account profile (seconds)
            val secondsLeft = trialEndProfileDaysLeft - time.getCurrentTimeMillis() / 1000
            if (secondsLeft > 0) {
                max(0, time.secondsToDays(secondsLeft).toInt())
            }
            else {
                0
            }
        } else {
            null
        }
    }

    /**
     * Picks the none, one or many text by count; 0 and negative values use none. The count is
     * formatted for the default locale.
     */
    private fun formatTrialDaysLeft(trialDaysLeft: Int): String {
        val id = if (trialDaysLeft <= 0) {
            "zw_tab_trial_days_left_none"
        } else if (trialDaysLeft == 1) {
            "zw_tab_trial_days_left_one"
        } else {
            "zw_tab_trial_days_left_many"
        }
        return localization.getString(id).replace(
            "%count%",
            NumberFormat.getInstance().format(trialDaysLeft)
        )
    }

    /**
     * Returns null for values below 1, so the header is cleared when no trial end time is known.
     */
    private fun formatUpgradeTime(value: Long): String? {
        if (value < 1) {
            return null
        }
        return localization.getString("zw_tab_action_header_upgrade")
            .replace("%time%", time.formatTime(value))
    }

    /**
     * Only StartTrial and Buy produce consent text. The subscription price text is put into the
     * %name% placeholder, and then the clickable parts are mapped to links.
     */
    private fun getActionText(actionType: UpgradeAction?): CharSequence? {
        val id = when (actionType) {
            UpgradeAction.StartTrial -> "zw_tab_consent_trial"
            UpgradeAction.Buy -> "zw_tab_consent_buy"
            else -> return null
        }
        val subPrice = iapClient.currentProduct().value?.getPrice()
        val trialText = if (subPrice != null) {
            localization
                .getString("zw_tab_action_buy_subscribe_for")
                .replace("%value%", subPrice)
        } else {
            localization
                .getString("zw_tab_action_buy_subscribe_fallback")
        }
        // Link 0 opens the terms, link 1 the privacy policy
        return Clickify.format(
            localization.getString(id).replace("%name%", trialText),
            35
        ) { index, text ->
            when (index) {
                0 -> Pair(text, customizations.getCurrent().getTermsUrl())

                1 -> Pair(text, customizations.getCurrent().getPrivacyUrl())

                else -> null
            }
        }
    }


    /**
     * Skips when not signed in or when the same account was checked within the window. Otherwise
     * it records the account and time before asking the purchase client to check the login.
     */
    private fun startSignIn(account: Account) {
        if (!signInManager.isSignedIn() || isRecentlyChecked(account)) {
            return
        }
        lastAccountKey = account.getId()
        lastCheckTime = time.getCurrentTimeMillis()
        iapClient.checkLogin(account.getNetwork(), account.getUsername())
    }

    /**
     * For example, a check at time T for the same account is skipped until T plus 30 minutes, and
     * from then on runs again. A pending refresh always allows the check.
     */
    private fun isRecentlyChecked(account: Account): Boolean {
        return lastAccountKey == account.getId() &&
                lastCheckTime + SESSION_TIMEOUT_MILLIS > time.getCurrentTimeMillis() && !refreshPending
    }

    /**
     * Returns selectedUserCount, the picker's selected count, not currentUserCount.
     */
    fun getNetworkUserCountFlow(): MutableStateFlow<Int> {
        return selectedUserCount
    }

    internal fun getPricingInfoState(): StateFlow<ClickifyData?> {
        return pricingContent
    }

    companion object {
        /**
         * 30 minutes, which is 1,800,000 ms.
         */
        private const val SESSION_TIMEOUT_MILLIS = 1000 * 60 * 30L

        /**
         * Bounds of the user-count picker. The ownership checks use MAX_USER_COUNT as the
         * more-than-twenty limit.
         */
        const val MIN_USER_COUNT = 3
        const val MAX_USER_COUNT = 20

        const val SUPPORT_EMAIL = "paidsupport@company.example"
    }
}
