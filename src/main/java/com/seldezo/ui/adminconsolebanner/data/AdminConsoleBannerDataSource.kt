package com.seldezo.ui.adminconsolebanner.data

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.ui.channelmanagement.model.ChannelRequestHelper
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Requests the console sign-in e-mail from the work console REST service, signed with the
 * account's RSA key like the other work console requests.
 */
class AdminConsoleBannerDataSource @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger
) : AdminConsoleBannerRepository {

    override fun observeBannerVisibility(): Flow<Boolean> = callbackFlow {
        val account = accounts.secondaryAccount
        val keyPair = account.keyPair
        if (keyPair == null) {
            logger.logWarning("$LOG_PREFIX No key pair to sign the console e-mail request")
            trySend(false)
            close()
            return@callbackFlow
        }
        val helper = ChannelRequestHelper(
            ENDPOINT, account, AnalyticsIdHelper.describeCustomization(account.customization), crypto, keyPair
        )
        val url = helper.buildUrl() + "?ts=" + System.currentTimeMillis() / 1000
        val signature = helper.sign2(url.toByteArray(Charsets.UTF_8))
        val client = httpClientProvider.get()
        client.setFailOnError(true)
        client.addListener(object : HttpClientListener {
            override fun onData(sender: HttpClient, data: Array<ByteArray>) {
                client.addListener(null)
                logger.logDebug("$LOG_PREFIX Console e-mail requested for ${account.email}")
                trySend(true)
                close()
            }

            override fun onResponse(sender: HttpClient, result: Int, statusLine: String, data: Array<ByteArray>) {
                client.addListener(null)
                logger.logWarning("$LOG_PREFIX Console e-mail request failed ($statusLine)")
                trySend(false)
                close()
            }
        })
        client.setHeader("Username", account.realm)
        client.setHeader("Signature", signature)
        client.getAsync(url, null, true, true, null)
        awaitClose { client.addListener(null) }
    }.flowOn(dispatcher)

    companion object {
        private const val LOG_PREFIX = "(ADMIN)"
        private const val ENDPOINT = "/user/console-email"
    }
}
