package com.seldezo.iap

import android.app.Activity
import com.seldezo.core.Customization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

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

    enum class LoginState { INITIAL, LOGGED_IN, LOGGED_OUT, NETWORK_ERROR }
}
