/*
 * Forwards each purchase the IAP client emits to the secondary account's clientId endpoint as a
 * signed JSON request. start launches two coroutines on the main dispatcher. One collects
 * purchaseEvents and passes each non-null purchase to setupPurchase; the other only logs while
 * purchaseFlow holds a purchase. setupPurchase builds the body, signs its MD5 hex digest with the
 * account's private key and uploads it. A data callback consumes the purchase by its token hash,
 * while a response callback shows an error toast and starts the purchase again from the top
 * activity.
 */
package com.seldezo.iap

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.localization.LanguageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.util.TextUtils2
import com.seldezo.util.TimeUtils
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Sends purchases reported by [IapClient] to the billing endpoint of the current account.
 */
class IapBillingManager @Inject constructor(
    private val iapClient: Lazy<IapClient>,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val accounts: Accounts,
    private val logger: Logger,
    private val crypto: Crypto,
    private val uiManager: UiManager,
    private val languageManager: LanguageManager,
    private val httpClientProvider: Provider<HttpClient>
) : IapSeldezoWorkClient {

    private val scope = CoroutineScope(mainDispatcher)

    /**
     * Set before the purchase-event collector starts and never reset here, so the first coroutine
     * of any later start returns at once instead of collecting twice.
     */
    private var purchaseCollecting = false

    override fun start() {
        scope.launch {
            if (purchaseCollecting) {
                return@launch
            }
            purchaseCollecting = true
            // collect on a SharedFlow never returns normally, so this coroutine stays alive for
            // the scope's lifetime, and null events are skipped.
            iapClient.get().purchaseEvents.collect { purchase ->
                purchase?.let { setupPurchase(it) }
            }
        }
        // A StateFlow hands its current value to a new collector, so a purchase already held when
        // start runs is logged at once.
        scope.launch {
            iapClient.get().purchaseFlow.collect {
                it?.let {
                    logger.logDebug("(ZW) IAP billing cancellation requested for ${accounts.secondaryAccount.email}")
                }
            }
        }
    }

    /**
     * With no clientId endpoint or no key pair it only warns and returns, so no request is sent
     * and the purchase is neither consumed nor retried.
     */
    private fun setupPurchase(purchase: IapPurchase) {
        val account = accounts.secondaryAccount
        val endpoint = account.customization.clientId
        if (endpoint == null) {
            logger.logWarning("(ZW) Failed to setup iap billing for ${accounts.secondaryAccount.email} (no endpoint)")
            return
        }
        val keyPair = account.keyPair
        if (keyPair == null) {
            logger.logWarning("(ZW) Failed to setup iap billing for ${accounts.secondaryAccount.email} (null rsa key pair)")
            return
        }
        logger.logDebug("(ZW) Setting iap billing for ${accounts.secondaryAccount.email} using $endpoint")
        val obj = JSONObject()
        obj.put("username", accounts.secondaryAccount.realm)
        obj.put("platform", "android")
        obj.put("productId", purchase.productId)
        obj.put("token", purchase.purchaseToken)
        // Synced time in milliseconds is sent as seconds, e.g. 12_345_000 ms gives 12345.
        obj.put("ts", TimeUtils.getSyncedTime() / 1000)
        // Currency and local price are added only when a current product is known; otherwise the
        // body lacks both fields.
        val productInfoValue = iapClient.get().currentProductFlow.value
        productInfoValue?.let {
            obj.put("currency", it.currency)
            obj.put("price_local_currency", it.priceLocalCurrency)
        }
        val bytes = TextUtils2.stringToBytes(obj.toString())
        // The request body is sent as is; only its hex digest is signed
        val data = crypto.bytesToHex(crypto.md5Hash(bytes))
        // The signature covers the bytes of the hex text, not the raw digest bytes.
        val signature = keyPair.privateKey.signData(TextUtils2.stringToBytes(data))
        val c = httpClientProvider.get()
        c.setFailOnError(true)
        c.addListener(object : HttpClientListener {
            override fun onData(sender: HttpClient, data: Array<ByteArray>) {
                c.addListener(null)
                logger.logDebug("(ZW) Successfully setup iap billing for ${accounts.secondaryAccount.email}")
                // The purchase is consumed only after the endpoint returns data; on failure it
                // stays open and is offered again in onResponse.
                iapClient.get().consumePurchase(purchase.purchaseTokenHash)
            }

            // A request that got no answer (it threw) hands on no body and maybe no status line.
            override fun onResponse(sender: HttpClient, result: Int, statusLine: String?, data: Array<ByteArray>?) {
                c.addListener(null)
                logger.logWarning("(ZW) Failed to setup iap billing for ${accounts.secondaryAccount.email} ($statusLine)")
                uiManager.showMessage(languageManager.getString("iap_billing_error_toast"))
                // The retry needs a foreground activity; with none, only the warning and toast
                // remain.
                uiManager.getTopActivity()?.let { iapClient.get().startPurchase(it, purchase.purchaseTokenHash) }
            }
        })
        // Both headers are set before uploadBytesAsync starts the request; the Username header
        // repeats the realm also sent as username in the body.
        c.setHeader("Username", account.realm)
        c.setHeader("Signature", signature)
        c.uploadBytesAsync(
            endpoint,
            bytes,
            "application/json",
            null,
            true,
            true,
            null,
            false
        )
    }

    companion object {
        private const val LOG_PREFIX = "(ZW)"
    }
}
