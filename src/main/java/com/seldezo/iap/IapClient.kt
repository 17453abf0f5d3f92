package com.seldezo.iap

import android.app.Activity
import com.seldezo.core.Customization
import com.seldezo.iap.helper.ProductFeatureKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * Products and pending purchases are keyed by string in mutable state flows, so collectors see
 * each replaced map.
 */
interface IapClient {
    val productsFlow: MutableStateFlow<HashMap<String, IapProductInfo>>
    val pendingPurchases: MutableStateFlow<HashMap<String, IapProductInfo>>

    val productInfoFlow: StateFlow<IapProductInfo?>
    val currentProductFlow: StateFlow<IapProductInfo?>
    val pendingProductFlow: StateFlow<IapProductInfo?>

    val isReady: Boolean
    val isConnected: Boolean
    val username: String?

    val purchaseEvents: SharedFlow<IapPurchase?>

    val purchaseFlow: StateFlow<IapPurchase?>
    val expiryFlow: StateFlow<Long>
    val loginStates: Flow<LoginState>

    fun initialize(customization: Customization, username: String)

    fun refreshProduct(iapSubscription: IapProductInfo)

    fun restorePurchases()

    fun startBilling(activity: Activity): Boolean

    fun disconnect()

    /**
     * Purchases are addressed by purchaseTokenHash. IapBillingManager consumes one only after its
     * billing endpoint accepts it.
     */
    fun consumePurchase(purchaseTokenHash: String)

    fun startPurchase(activity: Activity, purchaseTokenHash:String): Boolean

    fun findPurchase(purchaseTokenHash: String): IapPurchase?

    /** Checks the store sign-in of [username] again (the subscription tab calls it for admins). */
    fun checkLogin(network: String?, username: String?)

    /** Asks for the current login state again; it arrives on [loginStatus]. */
    fun refreshLoginStatus()

    // The subscription tab reads the members above through these.
    fun loginStatus(): Flow<LoginState> = loginStates

    fun purchaseEvents(): Flow<IapPurchase?> = purchaseEvents

    fun currentProduct(): StateFlow<IapProductInfo?> = currentProductFlow

    fun subscriptionState(): StateFlow<IapPurchase?> = purchaseFlow

    /** Products of the plus plan, by product id ("plus_10"). */
    fun plusProducts(): Flow<HashMap<String, IapProductInfo>> =
        productsFlow.map { HashMap(it.filterKeys { id -> id in ProductFeatureKeys.plusKeys }) }

    /** Products of the core plan, by product id ("core_10"). */
    fun coreProducts(): Flow<HashMap<String, IapProductInfo>> =
        productsFlow.map { HashMap(it.filterKeys { id -> id in ProductFeatureKeys.coreKeys }) }

    fun isPurchasePending(): Boolean = pendingPurchases.value.isNotEmpty()

    fun selectProduct(product: IapProductInfo) = refreshProduct(product)

    /** Starts the purchase of the product chosen with [selectProduct]. */
    fun launchPurchase(activity: Activity): Boolean = startPurchase(activity, "")

    fun refresh() = restorePurchases()

    enum class LoginState { INITIAL, LOGGED_IN, LOGGED_OUT, NETWORK_ERROR }
}
