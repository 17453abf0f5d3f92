/*
 * Requests the secondary account's network user count and hands the result back through a new
 * replay-1 shared flow per call. The URL comes from a template filled with the account's
 * customization description and an optional beta host prefix, then passes through
 * CoreConstants.rebase, and a seconds timestamp is appended as a query. The hex MD5 of that full
 * URL is signed with the account's private key and sent with the realm in headers. Listener
 * callbacks emit either the parsed "users" value or null, which is also emitted when there is no
 * key pair or the URL is empty.
 */
package com.seldezo.ui.contacts.data

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.client.core.CoreConstants
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.util.TextUtils2
import com.seldezo.util.Time
import com.seldezo.util.UrlEncoder
import com.seldezo.flags.DebugFlags
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 *  Fetches the network user count. The emitted value is the count or null if it can't be obtained.
 */
class NetworkUserCountRepository @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val time: Time,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : NetworkUserCount {

    companion object {
        private const val BETA_TOKEN = "%beta%"
        private const val USER_COUNT_URL_TEMPLATE =
            "https://%beta%teamsapi.example/api/%network%/getNetworkUsersAmount"
    }

    /**
     * Created on first use; every emission in this class is launched on the main dispatcher.
     */
    private val scope by lazy { CoroutineScope(mainDispatcher) }

    /**
     *  Fetches users count.
     *
     *  @return flow with the network user count or null when something goes wrong.
     */
    override fun fetchUserCount(): Flow<Int?> {
        // creating a flow
        val flow = MutableSharedFlow<Int?>(replay = 1)
        // get account and customization
        val account = accounts.secondaryAccount
        // The customization description fills %network% in the template.
        val customization = AnalyticsIdHelper.describeCustomization(account.customization)
        val keyPair = account.keyPair

        // no key pair means no further work
        if (keyPair == null) {
            // Emitting from a launched coroutine lets the flow be returned first, and replay = 1
            // keeps the value for collectors that subscribe later.
            scope.launch {
                flow.emit(null)
            }
            return flow
        }

        // creating url
        val url = CoreConstants.rebase(USER_COUNT_URL_TEMPLATE.replace("%network%", customization)
            .replace(BETA_TOKEN, if (DebugFlags.ADMIN_BETA.get()) "beta." else ""))

        if (url.isEmpty()) {
            scope.launch {
                flow.emit(null)
            }
            return flow
        }

        // creating http client
        val httpClient = httpClientProvider.get()
        // Sent as the Username header next to the signature.
        val userName = account.realm

        // url query parameter
        val timestampSeconds = time.now() / 1000
        // time.now() divided by 1000, so 12345 gives 12; the timestamp is part of the signed
        // string.
        val urlTimeEscaped = UrlEncoder.encode("$timestampSeconds")
        val urlEscaped = "${url}?ts=$urlTimeEscaped"

        // creating listener
        val clientListener: HttpClientListener = object : HttpClientListener {
            override fun onResponse(
                sender: HttpClient,
                status: Int,
                reason: String?,
                data: Array<ByteArray?>?
            ) {
                // This callback emits null and logs the HTTP status; only onData can emit a count.
                scope.launch {
                    flow.emit(null)
                }
                logger.logWarning("(IAP) Failed to retrieve network user count: $status")
            }

            override fun onData(sender: HttpClient, data: Array<ByteArray?>?) {
                // A JSON parse failure gives null; optString returns "" when "users" is missing,
                // and toIntOrNull turns that or any non-number into null, while {"users":"42"} or
                // {"users":42} gives 42.
                val userCountStr = TextUtils2.decode(data)
                val jsonData = try {
                    userCountStr?.let { JSONObject(userCountStr) }
                } catch (e: JSONException) {
                    null
                }
                val userCountStrData = jsonData?.optString("users", "")
                val userCount = userCountStrData?.toIntOrNull()
                scope.launch {
                    flow.emit(userCount)
                }
            }
        }

        // sign query string
        val hashed = crypto.bytesToHex(crypto.md5Hash(urlEscaped.toByteArray()))
        // The signature covers the hex digest text of the URL including its ts query.
        val signature = keyPair.privateKey.sign(TextUtils2.toBytes(hashed))

        // request
        httpClient.setFailOnError(true)
        // The listener is added before getAsync, so no callback is issued before it is registered.
        httpClient.addListener(clientListener)
        httpClient.setHeader("Username", userName)
        httpClient.setHeader("Signature", signature)
        // The call is asynchronous; the count arrives later through the listener into the
        // already-returned flow.
        httpClient.getAsync(urlEscaped, null, true, true, null)
        return flow
    }
}
