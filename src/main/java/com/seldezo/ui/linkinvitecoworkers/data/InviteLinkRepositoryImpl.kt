/*
 * Requests the secondary account's network invite link over HTTPS and reports outcomes as
 * InviteLinkResult values on a shared flow with replay 1. fetchInviteLink checks the account's
 * host and key pair, builds the request URL with buildInviteLinkUrl, signs a hex MD5 digest of
 * that URL with the account's private key, and sends an asynchronous GET. The listener's callbacks
 * turn the reply into a success or a specific failure, and each emission is launched on a scope
 * tied to the main dispatcher because those callbacks cannot suspend.
 */
package com.seldezo.ui.linkinvitecoworkers.data

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.ui.linkinvitecoworkers.model.InviteLinkResult
import com.seldezo.util.TextUtils2
import com.seldezo.util.TimeUtils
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

interface InviteLinkRepository {
    fun fetchInviteLink(): Flow<InviteLinkResult>
}

/**
 * Fetches the network invite link from the main or beta server.
 */
class InviteLinkRepositoryImpl @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val accounts: Accounts,
    private val crypto: Crypto,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val logger: Logger
) : InviteLinkRepository {
    companion object {
        private const val INVITE_LINK_PATH = "/api/getNetworkInviteLink"
    }

    private val scope = CoroutineScope(mainDispatcher)

    /**
     * The flow is returned at once, before any result exists; replay 1 keeps the latest result for
     * a collector that subscribes after a callback has emitted.
     */
    override fun fetchInviteLink(): Flow<InviteLinkResult> = MutableSharedFlow<InviteLinkResult>(replay = 1).apply {
        val secondaryAccount = accounts.secondaryAccount
        var networkUrl: String? = secondaryAccount.email

        // The stored email is the network's host, kept as it is (never encoded); if there is no
        // email, NoAccount is emitted and no request is sent.
        networkUrl = networkUrl?.let { TextUtils2.byteCodec.trimToNull(it) }
        if (networkUrl == null) {
            scope.launch {
                emit(InviteLinkResult.InviteLinkFailure.NoAccount)
            }
            return@apply
        }

        // Without a key pair the request cannot be signed, so this case is also reported as
        // NoAccount.
        val keyPair = secondaryAccount.keyPair
        if (keyPair == null) {
            scope.launch {
                emit(InviteLinkResult.InviteLinkFailure.NoAccount)
            }
            return@apply
        }

        // From here networkUrl holds the whole request URL rather than the host, and that URL,
        // timestamp included, is what gets signed.
        networkUrl =
            buildInviteLinkUrl(networkUrl)
        val httpClient: HttpClient = httpClientProvider.get()
        httpClient.setFailOnError(true)
        val listener = object : HttpClientListener {
            // A decoded JSON object with network_invite_link yields InviteLinkSuccess with that
            // value; undecodable text, invalid JSON or a missing key all yield NoInviteLink.
            override fun onData(sender: HttpClient, data: Array<ByteArray>) {
                val text = TextUtils2.byteCodec.toText(data)
                val response = if (text != null) try { JSONObject(text) } catch (e: JSONException) { null } else null
                if (response != null && response.has("network_invite_link")) {
                    scope.launch {
                        emit(InviteLinkResult.InviteLinkSuccess(response.optString("network_invite_link")))
                    }
                    // Leaving here stops the NoInviteLink emission below from following a success.
                    return
                }
                scope.launch {
                    emit(InviteLinkResult.InviteLinkFailure.NoInviteLink)
                }
            }

            // Never emits success: no data gives NoResponse, unparsable text InvalidResponse, JSON
            // without code MissingCode, and otherwise ServerError carrying the code and the whole
            // object.
            override fun onResponse(
                sender: HttpClient,
                status: Int,
                statusText: String,
                data: Array<ByteArray>?
            ) {
                if (data.isNullOrEmpty()) {
                    scope.launch { emit(InviteLinkResult.InviteLinkFailure.NoResponse) }
                    return
                }

                val text = TextUtils2.byteCodec.toText(data)
                val response = if (text != null) try { JSONObject(text) } catch (e: JSONException) { null } else null

                if (response == null) {
                    scope.launch { emit(InviteLinkResult.InviteLinkFailure.InvalidResponse) }
                    return
                } else if (!response.has("code")) {
                    scope.launch { emit(InviteLinkResult.InviteLinkFailure.MissingCode) }
                    return
                }

                // getInt throws JSONException when code cannot be read as an int, e.g. the text
                // abc, and that exception is not caught in this method.
                val code = response.getInt("code")
                scope.launch {
                    emit(InviteLinkResult.InviteLinkFailure.ServerError(code, response))
                }

                // The error field is logged when present, otherwise an empty string.
                logger.logDebug("(INVITELINK) Unable to retrieve invite link: ${response.optString("error", "")}")
            }

        }
        // The URL's bytes are MD5-hashed, the digest becomes hex text, and that text's bytes are
        // what the private key signs.
        val signature: String = keyPair.privateKey.sign(
            TextUtils2.byteCodec.toBytes(crypto.bytesToHex(crypto.md5Hash(TextUtils2.byteCodec.toBytes(networkUrl))))
        )

        httpClient.setHeader("Username", accounts.secondaryAccount.realm)
        httpClient.setHeader("Signature", signature)
        httpClient.addListener(listener)
        httpClient.getAsync(
            networkUrl,
            null,
            true,
            true,
            null
        )
    }

    /**
     * The beta rewrite runs only when ADMIN_BETA is set and the host lacks .beta., so a host
     * already on beta is not rewritten twice; the result is https with the fixed path and a ts
     * parameter.
     */
    private fun buildInviteLinkUrl(host: String): String {
        var host: String = host ?: ""
        if (DebugFlags.ADMIN_BETA.get() && !host.contains(".beta.")) {
            host =
                host.replace("teamnet.example", "beta.teamnet.example")
        }

        // The synced time is converted from milliseconds to seconds, e.g. 5000 ms gives ts=5.
        val ts: Long = TimeUtils.getSyncedTime() / 1000

        return "https://$host$INVITE_LINK_PATH?ts=$ts"
    }
}
