/*
 * Issues signed HTTP requests for channel management and exposes each one as a cold
 * Flow<ChannelEvent> that sends a single result event and then completes. Each operation follows
 * the same order. It reads the secondary account's key pair, builds a ChannelRequestHelper for an
 * endpoint path, assembles a timestamped URL or JSON body and signs those exact bytes. It then
 * sets a listener and the Username and Signature headers on an HttpClient from the provider, and
 * starts the request. The listener classes receive the client callbacks, send the event through
 * the producer scope given to them and close it; awaitClose keeps each flow open until then.
 */
package com.seldezo.ui.channelmanagement.data

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.network.HttpClient
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import com.seldezo.ui.channelmanagement.model.ChannelRequestHelper
import com.seldezo.ui.channelmanagement.model.ChannelResultCode
import com.seldezo.util.Time
import com.seldezo.util.TextUtils2
import com.seldezo.util.UrlEncoder
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import org.json.JSONArray
import org.json.JSONObject

class DefaultChannelManagementRepository @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    internal val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val time: Time
) : ChannelManagementRepository {

    companion object {
        /**
         * This prefix starts every log line from this repository and its listeners, so their
         * messages can be filtered together.
         */
        internal const val LOG_PREFIX = "(ChannelManagementRepository)"
    }

    /**
     * Fetches details for the named channels one page at a time. It emits ChannelDataEvent on
     * success, INVALID_DATA when the account has no key pair, and GENERIC_ERROR from the listener
     * otherwise.
     */
    override fun getChannelsInfo(
        channelNames: List<String>,
        page: Int,
        pageSize: Int
    ): Flow<ChannelEvent> = callbackFlow {
        val account = accounts.secondaryAccount
        val environmentHash =
            AnalyticsIdHelper.describeCustomization(accounts.secondaryAccount.customization)

        val keyPair = accounts.secondaryAccount.keyPair
        // Without a key pair nothing can be signed, so the flow ends early. close() must come
        // before the return, because callbackFlow throws IllegalStateException if its block
        // finishes with the channel still open and no awaitClose.
        if (keyPair == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val requestHelper =
            ChannelRequestHelper("/channel", account, environmentHash, crypto, keyPair)

        // Each name is URL-encoded and sent as a repeated channels%5B%5D parameter, the encoded
        // form of channels[]. Example: names [news, team], page 2 and pageSize 20 give
        // ?channels%5B%5D=news&channels%5B%5D=team&page=2&pageSize=20&ts=<now/1000>. An empty list
        // still yields the prefix, which produces one empty channels%5B%5D= value.
        val query = channelNames.joinToString(
            separator = "&channels%5B%5D=",
            prefix = "?channels%5B%5D=",
            postfix = ""
        ) { channel ->
            UrlEncoder.encode(channel)
        } +
                "&page=$page&pageSize=$pageSize" +
                "&ts=${time.now() / 1000}"
        val url = requestHelper.buildUrl() + query
        logger.logDebug("$LOG_PREFIX Going to sign url: $url")
        // The signature covers the full URL, including the query and ts. The url must therefore be
        // final before this point and be sent unchanged; appending anything later would make the
        // Signature header not match the request.
        val bytesForSigning = url.toByteArray(Charsets.UTF_8)
        val hash = requestHelper.sign2(bytesForSigning)
        logger.logDebug("$LOG_PREFIX Signed Hash: $hash")

        // A client is taken from the provider on each collection and paired with a listener bound
        // to this flow's producer scope.
        val client = httpClientProvider.get()
        val clientListener = ChannelsInfoListener(this@DefaultChannelManagementRepository, this)

        logger.logDebug("$LOG_PREFIX Getting channels info for $channelNames using url $url")

        client.setFailOnError(true)
        client.addListener(clientListener)
        client.setHeader("Username", requestHelper.account.realm)
        client.setHeader("Signature", hash)
        client.getAsync(url, null, true, true, null)

        // This suspends until a listener closes the scope or the collector cancels; the block then
        // passes null to addListener on the same client.
        awaitClose { client.addListener(null) }

    }

    /**
     * Posts a signed JSON body listing users and channels; AddUsersListener emits ChannelCreated
     * on success.
     */
    override fun addUsersToChannels(
        userNames: List<String>,
        channelNames: List<String>
    ): Flow<ChannelEvent> = callbackFlow {
        val account = accounts.secondaryAccount
        val environmentHash =
            AnalyticsIdHelper.describeCustomization(accounts.secondaryAccount.customization)

        val keyPair = accounts.secondaryAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val requestHelper =
            ChannelRequestHelper("/user/channels", account, environmentHash, crypto, keyPair)

        val jsonArrayUsers = JSONArray(userNames)
        val jsonArrayChannels = JSONArray(channelNames)
        // ts sits inside the signed body, so the signature of each request covers its time value
        // as well as the two lists.
        val json = JSONObject().apply {
            put("users", jsonArrayUsers)
            put("channels", jsonArrayChannels)
            put("ts", time.now() / 1000)
        }
        // The same byte array is both signed and uploaded, so the signature matches the body
        // exactly; serializing json again for the upload could produce different bytes.
        val bytesForSigningAndUploading = TextUtils2.encodeUtf8(json.toString())
        // A null from encodeUtf8 or sign2 ends the flow with INVALID_DATA before any client is
        // taken.
        val hash = bytesForSigningAndUploading?.let { requestHelper.sign2(it) }
        if (bytesForSigningAndUploading == null || hash == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }

        val client = httpClientProvider.get()
        val clientListener = AddUsersListener(this@DefaultChannelManagementRepository, this)

        logger.logDebug("$LOG_PREFIX Adding users $userNames to channels $channelNames with json body $json")

        client.setFailOnError(true)
        client.addListener(clientListener)
        client.setHeader("Username", requestHelper.account.realm)
        client.setHeader("Signature", hash)
        client.uploadBytes(
            requestHelper.buildUrl(),
            bytesForSigningAndUploading,
            "application/json",
            null,
            true,
            true,
            null
        )
        awaitClose { client.addListener(null) }
    }

    /**
     * This uses channelFlow rather than callbackFlow. awaitClose is still needed, because without
     * it channelFlow would complete as soon as the block returns, before AllUsersListener can send
     * the user list.
     */
    override fun getAllUsers(): Flow<ChannelEvent> = channelFlow {
        val account = accounts.secondaryAccount
        val environmentHash =
            AnalyticsIdHelper.describeCustomization(accounts.secondaryAccount.customization)

        val keyPair = accounts.secondaryAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@channelFlow
        }
        val requestHelper =
            ChannelRequestHelper("/usernames", account, environmentHash, crypto, keyPair)

        // Only ts is in the query, for example <buildUrl()>?ts=<now/1000>, and that whole string
        // is what gets signed.
        val query = "ts=${time.now() / 1000}"
        val url = requestHelper.buildUrl() + "?" + query
        val bytesForSigning = url.toByteArray(Charsets.UTF_8)
        val hash = requestHelper.sign2(bytesForSigning)

        val client = httpClientProvider.get()
        val clientListener = AllUsersListener(this@DefaultChannelManagementRepository, this)

        logger.logDebug("$LOG_PREFIX Getting all network users using url $url")

        client.setFailOnError(true)
        client.addListener(clientListener)
        client.setHeader("Username", requestHelper.account.realm)
        client.setHeader("Signature", hash)
        client.getAsync(url, null, true, true, null)

        awaitClose { client.addListener(null) }
    }

    /**
     * Posts a signed JSON body with the channel name and its initial user list; unlike
     * addUsersToChannels, it sends through uploadBytesAsync.
     */
    override fun createChannel(
        channelName: String,
        userNames: List<String>
    ): Flow<ChannelEvent> = callbackFlow {
        val account = accounts.secondaryAccount
        val environmentHash =
            AnalyticsIdHelper.describeCustomization(accounts.secondaryAccount.customization)

        val keyPair = accounts.secondaryAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val requestHelper =
            ChannelRequestHelper("/channel", account, environmentHash, crypto, keyPair)
        // The name, the user list and ts form the body that is encoded, signed and uploaded as the
        // same bytes.
        val jsonArray = JSONArray(userNames)
        val json = JSONObject().apply {
            put("name", channelName)
            put("users", jsonArray)
            put("ts", time.now() / 1000)
        }
        val bytesForSigningAndUploading = TextUtils2.encodeUtf8(json.toString())
        val hash = bytesForSigningAndUploading?.let { requestHelper.sign2(it) }
        if (bytesForSigningAndUploading == null || hash == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }

        val client = httpClientProvider.get()
        val clientListener = CreateChannelListener(this@DefaultChannelManagementRepository, this)

        logger.logDebug("$LOG_PREFIX Creating channel $channelName using url ${requestHelper.buildUrl()} and payload $json")

        client.setFailOnError(true)
        client.addListener(clientListener)
        client.setHeader("Username", requestHelper.account.realm)
        client.setHeader("Signature", hash)
        client.uploadBytesAsync(
            requestHelper.buildUrl(),
            bytesForSigningAndUploading,
            "application/json",
            null,
            true,
            true,
            null,
            false
        )

        awaitClose { client.addListener(null) }
    }

    override fun checkChannelName(channelName: String): Flow<ChannelEvent> = callbackFlow {
        val account = accounts.secondaryAccount
        val environmentHash =
            AnalyticsIdHelper.describeCustomization(accounts.secondaryAccount.customization)

        val keyPair = accounts.secondaryAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val requestHelper =
            ChannelRequestHelper("/channel/check-name", account, environmentHash, crypto, keyPair)
        // The name is URL-encoded before signing, so the signed string is the query actually sent,
        // shaped <buildUrl()>?name=<encoded>&ts=<now/1000>.
        val query = "name=${UrlEncoder.encode(channelName)}&ts=${time.now() / 1000}"
        val url = requestHelper.buildUrl() + "?" + query
        val bytesForSigning = url.toByteArray(Charsets.UTF_8)
        val hash = requestHelper.sign2(bytesForSigning)

        val client = httpClientProvider.get()
        val clientListener = CheckNameListener(this@DefaultChannelManagementRepository, this)

        logger.logDebug("$LOG_PREFIX Checking channel name availability for $channelName using url $url")

        client.setFailOnError(true)
        client.addListener(clientListener)
        client.setHeader("Username", requestHelper.account.realm)
        client.setHeader("Signature", hash)
        client.getAsync(url, null, true, true, null)

        awaitClose { client.addListener(null) }
    }

    /**
     * Requests one page of users from /user. page and pageSize are inserted as given, with no
     * range check, for example page=0&pageSize=50&ts=<now/1000>.
     */
    override fun getUsersInfo(page: Int, pageSize: Int): Flow<ChannelEvent> = callbackFlow {
        val account = accounts.secondaryAccount
        val environmentHash =
            AnalyticsIdHelper.describeCustomization(accounts.secondaryAccount.customization)

        val keyPair = accounts.secondaryAccount.keyPair
        if (keyPair == null) {
            trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.INVALID_DATA))
            close()
            return@callbackFlow
        }
        val requestHelper =
            ChannelRequestHelper("/user", account, environmentHash, crypto, keyPair)

        val query = "page=$page&pageSize=$pageSize" +
                "&ts=${time.now() / 1000}"
        val url = requestHelper.buildUrl() + "?" + query
        val bytesForSigning = url.toByteArray(Charsets.UTF_8)
        val hash = requestHelper.sign2(bytesForSigning)

        val client = httpClientProvider.get()
        val clientListener = UsersInfoListener(this@DefaultChannelManagementRepository, this)

        logger.logDebug("$LOG_PREFIX Getting users info using url $url")

        client.setFailOnError(true)
        client.addListener(clientListener)
        client.setHeader("Username", requestHelper.account.realm)
        client.setHeader("Signature", hash)
        client.getAsync(url, null, true, true, null)

        awaitClose { client.addListener(null) }
    }
}
