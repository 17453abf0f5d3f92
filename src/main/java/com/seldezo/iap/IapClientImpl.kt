package com.seldezo.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.seldezo.accounts.Accounts
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.iap.helper.ProductFeatureKeys
import com.seldezo.network.HttpClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * [IapClient] over Google Play Billing. Subscriptions of the core and plus plans are queried once
 * the billing service connects; purchases that the store reports are emitted on [purchaseEvents]
 * and acknowledged only when [consumePurchase] is called for them (after the billing endpoint of
 * the account accepted them). Without a store connection nothing is bought and no purchase exists:
 * the app is unpaid until the store (or a test in its place) reports a purchase to [onPurchasesUpdated].
 */
@Singleton
class IapClientImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger,
    private val crypto: Crypto,
    private val accounts: Accounts,
    mainDispatcher: CoroutineDispatcher,
    @Suppress("UNUSED_PARAMETER") httpClientProvider: Provider<HttpClient>
) : IapClient, PurchasesUpdatedListener {

    private val scope = CoroutineScope(mainDispatcher)

    override val productsFlow = MutableStateFlow(HashMap<String, IapProductInfo>())
    override val pendingPurchases = MutableStateFlow(HashMap<String, IapProductInfo>())

    private val _productInfoFlow = MutableStateFlow<IapProductInfo?>(null)
    private val _currentProductFlow = MutableStateFlow<IapProductInfo?>(null)
    private val _pendingProductFlow = MutableStateFlow<IapProductInfo?>(null)
    private val _purchaseEvents = MutableSharedFlow<IapPurchase?>(extraBufferCapacity = 16)
    private val _purchaseFlow = MutableStateFlow<IapPurchase?>(null)
    private val _expiryFlow = MutableStateFlow(0L)
    private val _loginStates = MutableStateFlow(IapClient.LoginState.INITIAL)

    override val productInfoFlow: StateFlow<IapProductInfo?> = _productInfoFlow
    override val currentProductFlow: StateFlow<IapProductInfo?> = _currentProductFlow
    override val pendingProductFlow: StateFlow<IapProductInfo?> = _pendingProductFlow
    override val purchaseEvents: SharedFlow<IapPurchase?> = _purchaseEvents
    override val purchaseFlow: StateFlow<IapPurchase?> = _purchaseFlow
    override val expiryFlow: StateFlow<Long> = _expiryFlow
    override val loginStates: Flow<IapClient.LoginState> = _loginStates

    /** Store details of each queried product, by product id; needed to launch a purchase. */
    private val productDetails = HashMap<String, ProductDetails>()

    /** Purchases known to the store, by purchaseTokenHash. */
    private val purchases = HashMap<String, IapPurchase>()

    private var billingClient: BillingClient? = null

    override var username: String? = null
        private set

    override val isReady: Boolean
        get() = billingClient?.isReady == true && productDetails.isNotEmpty()

    override val isConnected: Boolean
        get() = billingClient?.isReady == true

    override fun initialize(customization: Customization, username: String) = checkLogin(null, username)

    /** Connects to the store for [username]; the outcome arrives on [loginStates]. */
    override fun checkLogin(network: String?, username: String?) {
        this.username = username
        val client = billingClient ?: BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        if (client.isReady) {
            queryProducts()
            restorePurchases()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    logger.logDebug("(IAP) Billing connected for ${accounts.secondaryAccount.email}")
                    _loginStates.value = IapClient.LoginState.LOGGED_IN
                    queryProducts()
                    restorePurchases()
                } else {
                    logger.logWarning("(IAP) Billing setup failed (${result.responseCode}: ${result.debugMessage})")
                    _loginStates.value = IapClient.LoginState.NETWORK_ERROR
                }
            }

            override fun onBillingServiceDisconnected() {
                logger.logWarning("(IAP) Billing service disconnected")
                _loginStates.value = IapClient.LoginState.LOGGED_OUT
            }
        })
    }

    /** A lost store connection is set up again; a live one keeps its state. */
    override fun refreshLoginStatus() {
        if (billingClient?.isReady != true && username != null) {
            checkLogin(null, username)
        }
    }

    override fun refreshProduct(iapSubscription: IapProductInfo) {
        _productInfoFlow.value = productsFlow.value[iapSubscription.productId] ?: iapSubscription
    }

    override fun restorePurchases() {
        val client = billingClient?.takeIf { it.isReady } ?: return
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        client.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                scope.launch { handlePurchases(list, false) }
            } else {
                logger.logWarning("(IAP) Failed to restore purchases (${result.responseCode})")
            }
        }
    }

    /** Opens the store's subscription management page. */
    override fun startBilling(activity: Activity): Boolean {
        val product = _currentProductFlow.value?.productId
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
            .appendQueryParameter("package", context.packageName)
            .apply { product?.let { appendQueryParameter("sku", it) } }
            .build()
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            true
        } catch (e: Exception) {
            logger.logWarning("(IAP) Can't open subscription management: ${e.message}")
            false
        }
    }

    override fun disconnect() {
        billingClient?.endConnection()
        billingClient = null
        _loginStates.value = IapClient.LoginState.LOGGED_OUT
    }

    override fun consumePurchase(purchaseTokenHash: String) {
        val purchase = purchases[purchaseTokenHash] ?: return
        val client = billingClient?.takeIf { it.isReady } ?: return
        if (purchase.isAcknowledged) {
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                scope.launch {
                    val acknowledged = purchase.copy(isAcknowledged = true)
                    purchases[purchaseTokenHash] = acknowledged
                    _purchaseFlow.value = acknowledged
                }
            } else {
                logger.logWarning("(IAP) Failed to acknowledge ${purchase.productId} (${result.responseCode})")
            }
        }
    }

    /**
     * Launches the store's purchase flow for the product of the purchase [purchaseTokenHash] names;
     * when no such purchase is known, for the product selected with [refreshProduct].
     */
    override fun startPurchase(activity: Activity, purchaseTokenHash: String): Boolean {
        val client = billingClient?.takeIf { it.isReady } ?: return false
        val productId = purchases[purchaseTokenHash]?.productId ?: _productInfoFlow.value?.productId ?: return false
        val details = productDetails[productId] ?: return false
        val offerToken = productsFlow.value[productId]?.offerToken ?: return false
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .apply { username?.let { setObfuscatedAccountId(crypto.md5hex(it)) } }
            .build()
        val result = client.launchBillingFlow(activity, params)
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun findPurchase(purchaseTokenHash: String): IapPurchase? = purchases[purchaseTokenHash]

    private fun queryProducts() {
        val client = billingClient?.takeIf { it.isReady } ?: return
        val products = (ProductFeatureKeys.coreKeys + ProductFeatureKeys.plusKeys).map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                logger.logWarning("(IAP) Failed to query products (${result.responseCode})")
                return@queryProductDetailsAsync
            }
            scope.launch {
                val map = HashMap<String, IapProductInfo>()
                for (details in list) {
                    productDetails[details.productId] = details
                    map[details.productId] = toProductInfo(details)
                }
                productsFlow.value = map
                updatePurchaseProducts()
            }
        }
    }

    private fun toProductInfo(details: ProductDetails): IapProductInfo {
        val offer = details.subscriptionOfferDetails?.firstOrNull()
        // The last pricing phase is the recurring price; earlier ones are introductory.
        val phase = offer?.pricingPhases?.pricingPhaseList?.lastOrNull()
        return IapProductInfo(
            details.productId,
            details.title,
            phase?.formattedPrice,
            phase?.priceCurrencyCode,
            (phase?.priceAmountMicros ?: 0L) / 1_000_000.0,
            offer?.offerToken
        )
    }

    /** The store's report of purchases made (or completed) since the last one. */
    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> scope.launch { handlePurchases(list.orEmpty(), true) }
            BillingClient.BillingResponseCode.USER_CANCELED -> logger.logInfo("(IAP) Purchase canceled by the user")
            else -> logger.logWarning("(IAP) Purchase failed (${result.responseCode}: ${result.debugMessage})")
        }
    }

    /**
     * Records the store's purchases. Completed purchases that are not acknowledged yet are emitted
     * on [purchaseEvents] so that they get registered (new ones, or ones left over from before).
     */
    private suspend fun handlePurchases(list: List<Purchase>, isNew: Boolean) {
        for (p in list) {
            val productId = p.products.firstOrNull() ?: continue
            val hash = crypto.bytesToHex(crypto.hashBytes(p.purchaseToken.toByteArray()))
            val purchase = IapPurchase(
                productId = productId,
                purchaseToken = p.purchaseToken,
                purchaseTokenHash = hash,
                purchaseTime = p.purchaseTime,
                isPending = p.purchaseState == Purchase.PurchaseState.PENDING,
                isAcknowledged = p.isAcknowledged
            )
            purchases[hash] = purchase
            if (!purchase.isPending) {
                _purchaseFlow.value = purchase
                if (!purchase.isAcknowledged) {
                    logger.logDebug("(IAP) ${if (isNew) "New" else "Unregistered"} purchase of $productId")
                    _purchaseEvents.emit(purchase)
                }
            }
        }
        updatePurchaseProducts()
    }

    /** Maps the known purchases to the products they are for. */
    private fun updatePurchaseProducts() {
        val products = productsFlow.value
        val pending = HashMap<String, IapProductInfo>()
        for (purchase in purchases.values) {
            val product = products[purchase.productId] ?: continue
            if (purchase.isPending) {
                pending[purchase.purchaseTokenHash] = product
            }
        }
        pendingPurchases.value = pending
        _pendingProductFlow.value = pending.values.firstOrNull()
        _currentProductFlow.value = _purchaseFlow.value?.let { products[it.productId] }
    }
}
