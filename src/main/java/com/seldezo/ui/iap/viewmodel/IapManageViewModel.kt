/*
 * Backs a subscription management screen by publishing localized texts, the current product's
 * title and price, whether cancellation is possible, and an error message as LiveData.
 * Construction restores purchases, subscribes to a set of bus codes and collects the client's
 * current-product flow. Each of these paths ends in updateContent, which recomputes all content
 * from the selected product, the secondary account and the sign-in state. The title depends only
 * on the shown ManageScreen and is recomputed by setScreen. onCleared releases the bus
 * subscription and the coroutine scope that construction creates.
 */
package com.seldezo.ui.iap.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.config.IapConfig
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapProductInfo
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.TextUtils2
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class IapManageViewModel @Inject constructor(
    private val iap: IapClient,
    private val config: IapConfig,
    private val logger: Logger,
    private val pttBus: PttBus,
    private val accounts: Accounts,
    private val localization: LanguageManager,
    private val signInManager: SignInManager,
    private val analytics: AnalyticsController,
) : ViewModel() {

    private val titleData = MutableLiveData("")
    private val errorData = MutableLiveData("")
    private val screenData = MutableLiveData<ManageScreen>(ManageScreen.Info)
    private val productTitleData = MutableLiveData("")
    private val priceData = MutableLiveData("")
    private val supportLabelData = MutableLiveData("")
    private val placeholderData = MutableLiveData("")
    private val cancelTitleData = MutableLiveData("")
    private val cancelInfoData = MutableLiveData("")
    private val canCancelData = MutableLiveData(false)
    private val cancelInfoTextData = MutableLiveData("")
    private val cancelDescData = MutableLiveData("")
    private val backTextData = MutableLiveData("")
    private val proceedTextData = MutableLiveData("")

    /**
     * Latest value from currentProductFlow, and null until the first emission, so the product
     * title starts as "" and the price as null.
     */
    private var selectedProduct: IapProductInfo? = null

    val title: LiveData<String> get() = titleData
    val error: LiveData<String> get() = errorData
    val screen: LiveData<ManageScreen> get() = screenData
    val productTitle: LiveData<String> get() = productTitleData
    val price: LiveData<String> get() = priceData
    val supportLabel: LiveData<String> get() = supportLabelData
    val placeholder: LiveData<String> get() = placeholderData
    val canCancel: LiveData<Boolean> get() = canCancelData
    val cancelTitle: LiveData<String> get() = cancelTitleData
    val cancelInfo: LiveData<String> get() = cancelInfoData
    val cancelInfoText: LiveData<String> get() = cancelInfoTextData
    val cancelDesc: LiveData<String> get() = cancelDescData
    val backText: LiveData<String> get() = backTextData
    val proceedText: LiveData<String> get() = proceedTextData

    /**
     * Both are set during construction and kept only so that onCleared can release them.
     */
    private var subscription: Disposable? = null
    private var scope: CoroutineScope? = null

    init {
        iap.restorePurchases()

        // Refresh the content when any of these bus events arrives
        subscription = pttBus.subscribeCodes(setOf(0, 2, 1, 21, 6, 66, 175, 179, 124)) { updateContent() }

        // Runs on the main dispatcher because updateContent assigns LiveData.value, which must
        // happen on the main thread; this scope is separate from the ViewModel's own lifecycle, so
        // it must be cancelled explicitly.
        val localScope = CoroutineScope(Dispatchers.Main)
        localScope.launch {
            iap.currentProductFlow
                .collect {
                    selectedProduct = it
                    updateContent()
                }
        }

        scope = localScope
        // Fills the LiveData once up front so observers have values before any bus event or flow
        // emission arrives.
        updateTitle()
        updateContent()
    }

    /**
     * Replaces %value% in the iap_manage_price template with the product price, so a price of
     * "4.99" and a template "Price: %value%" give "Price: 4.99"; with no product or no price the
     * result is null.
     */
    private fun formatPrice(): String? {
        return TextUtils2.emptyToNull(selectedProduct?.price)?.let {
            localization.getString("iap_manage_price").replace("%value%", it)
        }
    }

    /**
     * Overwrites every content field on each call, so repeated calls from the bus, the flow and
     * init are harmless; the cancellation texts are set even when cancelling is not possible.
     */
    private fun updateContent() {
        val account = accounts.secondaryAccount
        productTitleData.value = selectedProduct?.title ?: ""
        priceData.value = formatPrice()
        supportLabelData.value = localization.getString("iap_manage_contact_support")

        // Cancellation texts
        cancelTitleData.value = localization.getString("iap_manage_cancel_title")
        cancelInfoData.value = localization.getString("iap_manage_cancel_info")
        // True only when signed in and connected and the client finds a purchase for the account's
        // subscription id; a missing id is passed as "" rather than skipping the lookup.
        val canCancel = signInManager.isAuthenticatedConnected &&
            iap.findPurchase(account.contacts.subscriptionId ?: "") != null
        canCancelData.value = canCancel

        // Cancellation confirmation texts
        cancelInfoTextData.value = localization.getString("iap_cancel_info")
        cancelDescData.value = localization.getString("iap_cancel_desc")
        proceedTextData.value = localization.getString("iap_cancel_proceed_button")
        backTextData.value = localization.getString("button_back")
    }

    /**
     * The else branch is reached only while screenData holds null, which then sets the title to
     * null; the initial Info value gives the iap_manage_title text.
     */
    private fun updateTitle() {
        titleData.value = when (screenData.value) {
            ManageScreen.Info -> localization.getString("iap_manage_title")
            ManageScreen.Cancel -> localization.getString("iap_cancel_title")
            else -> null
        }
    }

    /**
     * Only the title changes with the screen; the content texts for both screens are already held,
     * so updateContent is not rerun.
     */
    fun setScreen(screen: ManageScreen) {
        screenData.value = screen
        updateTitle()
    }

    /**
     * Logs and records the analytics event before starting the flow with the account's
     * subscription id, or "" when it is null; a false result from startPurchase publishes the
     * add_channel_error text, and a later success does not clear it.
     */
    fun startCancelFlow(activity: Activity) {
        logger.logDebug("(IAP) User is launching the cancellation flow")
        analytics.logEvent(AnalyticsEvent3("subscription_cancel"))
        val account = accounts.secondaryAccount
        if (!iap.startPurchase(activity, account.contacts.subscriptionId ?: "")) {
            errorData.value = localization.getString("add_channel_error")
        }
    }

    /**
     * Disposing the subscription and cancelling the scope stop further updateContent calls after
     * the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        subscription?.dispose()
        subscription = null
        scope?.cancel()
        scope = null
    }
}
