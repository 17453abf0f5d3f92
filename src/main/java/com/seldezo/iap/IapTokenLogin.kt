/*
 * Signs in to a network's gateway in two requests. A GET fetches a session id and token, then a
 * form POST sends the URL-encoded username, the token signed with the RSA private key and a client
 * name to the login URL for that session. requestToken does nothing unless the sign-in manager
 * reports an authenticated connection. Results reach the caller only through the success or
 * failure callback.
 */
package com.seldezo.iap

import com.seldezo.client.core.CoreConstants
import com.seldezo.core.SignInManager
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.HttpClientListener
import com.seldezo.util.TextUtils2
import com.seldezo.util.UrlEncoder
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Handles issuing new token for gateway authentication.
 */
@Singleton
class IapTokenLogin @Inject constructor(
    private val signInManager: SignInManager,
    private val rsaKeyProvider: Provider<RsaKeyPair>,
    private val httpClientProvider: Provider<HttpClient>
) {
    /**
     * Set from the token reply before login is submitted, so it keeps the sid even when that login
     * then fails, and holds an empty string when the reply has no sid.
     */
    var sessionId: String? = null
        private set

    fun clearSessionId() {
        sessionId = null
    }

    fun requestToken(network: String, username: String, onLoginSuccess: (String) -> Unit, onLoginFailure: () -> Unit) {
        // Neither callback runs when this returns, so a caller waiting on one gets no answer.
        if (!signInManager.isAuthenticatedConnected) {
            return
        }
        val c = httpClientProvider.get()
        val url = CoreConstants.rebase(String.format("https://%s.beta.gateway.example/user/gettoken", network))
        c.addListener(object : HttpClientListener {
            override fun onData(sender: HttpClient, data: Array<ByteArray>) {
                c.addListener(null)
                try {
                    // A null text result becomes empty text, which JSONObject rejects with an
                    // exception, so it ends in onLoginFailure.
                    val json = JSONObject(TextUtils2.bytesToString(data) ?: "")
                    val sid = json.optString("sid")
                    val token = json.optString("token")
                    sessionId = sid
                    submitLogin(network, username, sid, token, onLoginSuccess, onLoginFailure)
                } catch (e: Exception) {
                    onLoginFailure()
                }
            }

            override fun onResponse(sender: HttpClient, result: Int, statusLine: String, data: Array<ByteArray>) {
                onLoginFailure()
            }
        })
        c.getAsync(url, null, true, true, null)
    }

    private fun submitLogin(
        network: String,
        username: String,
        sessionId: String,
        token: String,
        onLoginSuccess: (String) -> Unit,
        onLoginFailure: () -> Unit
    ) {
        // Built directly rather than from httpClientProvider, so this request uses a fresh
        // HttpClientImpl each time.
        val c = HttpClientImpl()
        val url = CoreConstants.rebase(String.format("https://%s.beta.gateway.example/user/login?sid=%s", network, sessionId))
        val signature = rsaKeyProvider.get().privateKey.signData(TextUtils2.stringToBytes(token))
        val parts = ArrayList<ByteArray>()
        // The three parts join into one form body, username=...&signature=...&_client=android; a
        // null conversion adds an empty part instead.
        parts.add(TextUtils2.stringToBytes("username=${UrlEncoder.encode(username)}") ?: byteArrayOf())
        parts.add(TextUtils2.stringToBytes("&signature=${UrlEncoder.encode(signature)}") ?: byteArrayOf())
        parts.add(TextUtils2.stringToBytes("&_client=${UrlEncoder.encode("android")}") ?: byteArrayOf())
        c.addListener(object : HttpClientListener {
            override fun onData(sender: HttpClient, data: Array<ByteArray>) {
                c.addListener(null)
                try {
                    // A throw inside the caller's success callback turns into a failure callback,
                    // so both may run for one login.
                    onLoginSuccess(sessionId)
                } catch (t: Throwable) {
                    onLoginFailure()
                }
            }

            override fun onResponse(sender: HttpClient, result: Int, statusLine: String, data: Array<ByteArray>) {
                c.addListener(null)
                onLoginFailure()
            }
        })
        c.uploadFiles(
            url, parts, "application/x-www-form-urlencoded",
            "ExampleApp/Android", true, true, null, false
        )
    }
}
