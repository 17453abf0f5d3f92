/*
 * Implements the work-domain data source over an asynchronous HTTP client. Each public call takes
 * a fresh client from the provider, registers a listener, posts a form-urlencoded body and returns
 * a replay-one shared flow at once, before any reply arrives. Listener callbacks decode the reply
 * and launch the emission on one shared main-dispatcher scope, so a collector that subscribes late
 * still gets the last value. The two trial-creation calls share one body builder and one response
 * listener; the signed variant adds a signature over a hash of that exact body. Empty input to the
 * suggestion and check calls yields null and sends no request.
 */
package com.seldezo.ui.workDomainFlow.data

import com.seldezo.accounts.Accounts
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.platform.NetworkManager
import com.seldezo.ui.workDomainFlow.model.NetworkAssociation
import com.seldezo.ui.workDomainFlow.model.NetworkErrorCode
import com.seldezo.ui.workDomainFlow.model.TrialCreationState
import com.seldezo.ui.workDomainFlow.model.WorkDomainTrialData
import com.seldezo.util.TextUtils2
import com.seldezo.util.UrlEncoder
import com.seldezo.flags.DebugFlags

import java.util.TimeZone

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

@Singleton
class WorkDomainRepository @Inject constructor(
    private val httpClientProvider: Provider<HttpClient>,
    private val logger: Logger,
    private val accounts: Accounts,
    private val crypto: Crypto,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : WorkDomainDataSource {

    /**
     * Created on first use and shared by every listener of this singleton, including
     * SuggestedNameListener through its repository reference. Emissions launched here run on the
     * main dispatcher, whatever thread the HTTP callback arrives on.
     */
    private val scope by lazy {
        CoroutineScope(mainDispatcher)
    }

    /**
     * Empty input returns null without a request. Otherwise the same network-check URL builder
     * used by hasNetworkAssociated is called with the name, and SuggestedNameListener reads the
     * reply, falling back to the input name.
     */
    override fun suggestCompanyName(companyName: String): Flow<String>? {
        if (companyName.isEmpty()) return null
        val getNameUrl = Customization.buildNetworkCheckUrl(companyName)
        val httpClient = httpClientProvider.get()
        val flow = MutableSharedFlow<String>(replay = 1)
        httpClient.addListener(SuggestedNameListener(companyName, this, flow))

        // The body only requests a generated name; the company name is passed only to the URL
        // builder.
        httpClient.uploadBytesAsync(
            getNameUrl,
            TextUtils2.encodeToBytes("generate_suggested_name=true"),
            "application/x-www-form-urlencoded",
            null,
            true,
            true,
            null,
            false
        )

        return flow
    }

    /**
     * Returns null for an empty address. The reply's isBusiness field decides the result: an
     * unparseable body or a missing field both give false, and any onResponse callback emits the
     * failure state instead.
     */
    override fun isBusinessEmail(email: String): Flow<Boolean>? {
        if (email.isEmpty()) return null

        val httpClient = httpClientProvider.get()
        val emailCheckFlow = MutableSharedFlow<Boolean>(replay = 1)
        val emailCheckUrl = Customization.emailCheckUrl()

        // Internal addresses skip the server check while the flag is on
        if (DebugFlags.ADMIN_BETA.get() &&
            email.endsWith("@company.example", ignoreCase = true)) {
            // The result is emitted through the scope and the flow is returned with no request
            // sent; replay keeps the value for a collector that subscribes after the emission.
            scope.launch { emailCheckFlow.emitInternalEmailResult() }
            return emailCheckFlow
        }

        val httpClientListener = object : HttpClientListener {
            override fun onData(
                sender: HttpClient,
                response: Array<ByteArray>?
            ) {
                val data = TextUtils2.decodeResponse(response)
                val json = data?.let { try { JSONObject(it) } catch (e: JSONException) { null } }
                val isBusiness = json?.optBoolean("isBusiness", false) ?: false
                scope.launch { emailCheckFlow.emitBusinessResult(isBusiness) }
            }

            override fun onResponse(
                sender: HttpClient,
                status: Int,
                message: String?,
                response: Array<ByteArray>?
            ) {
                // Emits the failure state whatever status arrives; status and message are not
                // inspected.
                scope.launch { emailCheckFlow.emitEmailCheckFailed() }
            }
        }

        httpClient.addListener(httpClientListener)
        httpClient.uploadBytesAsync(
            emailCheckUrl,
            TextUtils2.encodeToBytes("email=${UrlEncoder.encode(email)}"),
            "application/x-www-form-urlencoded",
            null,
            true,
            true,
            null,
            false
        )

        return emailCheckFlow
    }

    /**
     * Sends the unsigned trial creation, and createTrialListener reads the reply. The device's
     * default time-zone ID, for example "Europe/Paris", is sent as the timezone field.
     */
    override fun createTrial(
        trialData: WorkDomainTrialData,
        backendAnalyticsSource: String,
    ): Flow<TrialCreationState> {
        val isoTimezone = TimeZone.getDefault().id

        val httpClient = httpClientProvider.get()
        val trialCreatedFlow = MutableSharedFlow<TrialCreationState>(replay = 1)
        val createNetworkUrl = Customization.buildNetworkAddUrl(trialData.networkName)

        val httpClientListener = createTrialListener(
            flow = trialCreatedFlow,
            trialData = trialData,
        )

        val body = buildTrialBody(
            trialData = trialData,
            source = backendAnalyticsSource,
            timezone = isoTimezone,
        )

        httpClient.addListener(httpClientListener)
        httpClient.uploadBytesAsync(
            createNetworkUrl,
            body,
            "application/x-www-form-urlencoded",
            null,
            true,
            true,
            null,
            false
        )

        return trialCreatedFlow
    }

    /**
     * Empty email returns null. The reply's code string is compared with the decimal text of each
     * NetworkErrorCode value. A missing or unparseable body yields an empty code and therefore the
     * unknown-status emission.
     */
    override fun hasNetworkAssociated(
        email: String,
        checkDomainTrial: Boolean?
    ): Flow<NetworkAssociation>? {
        if (email.isEmpty()) return null
        val checkUrl = Customization.buildNetworkCheckUrl(null)
        val httpClient = httpClientProvider.get()
        val statusFlow = MutableSharedFlow<NetworkAssociation>(replay = 1)

        val httpClientListener = object : HttpClientListener {
            override fun onData(
                sender: HttpClient,
                response: Array<ByteArray>?
            ) {
                val data = TextUtils2.decodeResponse(response)
                val json = data?.let { try { JSONObject(it) } catch (e: JSONException) { null } }
                // optString turns a numeric JSON code into text, so {"code": 5} gives "5", which
                // can match an enum value's toString.
                val responseCode = json?.optString("code") ?: ""
                when {
                    responseCode == NetworkErrorCode.OK.value.toString() -> {
                        scope.launch { statusFlow.emitOk() }
                    }

                    responseCode == NetworkErrorCode.INVALID_EMAIL_RFC.value.toString() -> {
                        scope.launch { statusFlow.emitInvalidEmailRfc() }
                    }

                    responseCode == NetworkErrorCode.NETWORK_EMAIL_ALREADY_EXISTS.value.toString() -> {
                        scope.launch { statusFlow.emitNetworkEmailAlreadyExists() }
                    }

                    responseCode == NetworkErrorCode.ACTIVE_TRIAL_DOMAIN.value.toString() -> {
                        scope.launch { statusFlow.emitActiveTrialDomain() }
                    }

                    else -> {
                        scope.launch { statusFlow.emitUnknownEmailStatus() }
                    }
                }
            }

            override fun onResponse(
                sender: HttpClient,
                status: Int,
                message: String?,
                response: Array<ByteArray>?
            ) {
                logger.logWarning("$LOG_TAG Network email check failed ($status; $message")
                scope.launch { statusFlow.emitEmailCheckError() }
            }
        }

        // check_active is appended only when checkDomainTrial is exactly true; null and false send
        // just "admin_email=" followed by the encoded address.
        val body = StringBuilder()
        body.append("admin_email=${UrlEncoder.encode(email)}")
        if (checkDomainTrial == true) {
            body.append("&check_active=true")
        }

        httpClient.addListener(httpClientListener)
        httpClient.uploadBytesAsync(
            checkUrl,
            TextUtils2.encodeToBytes(body.toString()),
            "application/x-www-form-urlencoded",
            null,
            true,
            true,
            null,
            false
        )

        return statusFlow
    }

    /**
     * Signed variant of createTrial. Without a key pair on the secondary account it emits the
     * missing-key error and returns before any HTTP client is obtained.
     */
    override fun createSignedTrial(
        trialData: WorkDomainTrialData,
        backendAnalyticsSource: String,
    ): Flow<TrialCreationState> {
        val trialCreatedFlow = MutableSharedFlow<TrialCreationState>(replay = 1)
        val keyPair = accounts.secondaryAccount.keyPair
        if (keyPair == null) {
            scope.launch { trialCreatedFlow.emitMissingKeyError() }
            return trialCreatedFlow
        }

        val isoTimezone = TimeZone.getDefault().id

        val httpClient = httpClientProvider.get()
        // Set on this fresh client before its request; the unsigned createTrial path never calls
        // it.
        httpClient.setFailOnError(true)

        val createNetworkUrl = Customization.buildNetworkAddUrl(trialData.networkName)

        val httpClientListener = createTrialListener(
            flow = trialCreatedFlow,
            trialData = trialData,
        )

        val body = buildTrialBody(
            trialData = trialData,
            source = backendAnalyticsSource,
            timezone = isoTimezone,
        )

        // The body is run through crypto, hex-encoded and signed with the account's private key
        val encryptedBody: String = crypto.bytesToHex(crypto.md5Hash(body))
        // The signature covers the hex text of the body's hash, not the raw body, and the same
        // body array is uploaded below. Rebuilding or changing the body after this point would
        // leave the signature no longer matching what is sent.
        val signature = keyPair.privateKey.sign(TextUtils2.encodeToBytes(encryptedBody))

        httpClient.addListener(httpClientListener)
        // A null consumer username sends an empty Username header. Both headers are set before the
        // upload so that they travel with this request.
        httpClient.setHeader("Username", trialData.consumerUsername ?: "")
        httpClient.setHeader("Signature", signature)

        httpClient.uploadBytesAsync(
            createNetworkUrl,
            body,
            "application/x-www-form-urlencoded",
            null,
            true,
            true,
            null,
            false
        )

        return trialCreatedFlow
    }

    /**
     * Shared by both trial calls. onData emits the name-exists state and stops when the code
     * matches NETWORK_NAME_ALREADY_EXISTS. Any other reply counts as created and passes mobileASO,
     * or an empty string, so a body without that field, or no body at all, still emits creation
     * with an empty value.
     */
    private fun createTrialListener(
        flow: MutableSharedFlow<TrialCreationState>,
        trialData: WorkDomainTrialData,
    ): HttpClientListener {
        return object : HttpClientListener {
            override fun onData(
                sender: HttpClient,
                response: Array<ByteArray>?
            ) {
                val data = TextUtils2.decodeResponse(response)
                val json = data?.let { JSONObject(it) }
                if (json?.optString("code") == NetworkErrorCode.NETWORK_NAME_ALREADY_EXISTS.value.toString()) {
                    scope.launch { flow.emitNetworkNameExists() }
                    logger.logWarning(
                        "$LOG_TAG Trial network creation failed: network name ${trialData.networkName} already exists"
                    )
                    return
                }
                val mobileAso = json?.optString("mobileASO", "") ?: ""
                scope.launch { flow.emitNetworkCreated(mobileAso) }
            }

            override fun onResponse(
                sender: HttpClient,
                status: Int,
                message: String?,
                response: Array<ByteArray>?
            ) {
                // The failure state depends on connectivity when the callback runs: offline gives
                // the offline error, otherwise the generic creation error; both are followed by a
                // warning log.
                if (NetworkManager.instance.isOffline()) {
                    scope.launch { flow.emitOfflineNetworkError() }
                } else {
                    scope.launch { flow.emitNetworkCreationError() }
                }

                // Log detail falls back from the decoded response, to the message, to an empty
                // string.
                val error = response?.let { TextUtils2.decodeResponse(it) } ?: message ?: ""
                logger.logWarning("$LOG_TAG Trial network creation failed: $status - $error")
            }
        }
    }

    /**
     * Builds the form body as key=value pairs joined by &, with each value URL-encoded. The fixed
     * iap flags are always included, and only the two optional trailing fields may be absent. The
     * password is sent only after TextUtils2.hashPassword, never as entered.
     */
    private fun buildTrialBody(
        trialData: WorkDomainTrialData,
        source: String,
        timezone: String,
    ): ByteArray {
        val body = StringBuilder()
        body.append("admin_name=${UrlEncoder.encode(trialData.adminName)}")
        body.append("&admin_email=${UrlEncoder.encode(trialData.adminEmail)}")
        body.append("&admin_password_hash=${UrlEncoder.encode(TextUtils2.hashPassword(trialData.adminPassword))}")
        body.append("&company=${UrlEncoder.encode(trialData.companyName)}")
        body.append("&admin_phone=${UrlEncoder.encode(trialData.adminPhone)}")
        body.append("&industry=${UrlEncoder.encode(trialData.industry)}")
        body.append("&customer_potential=${UrlEncoder.encode(trialData.customerPotential)}")
        body.append("&timezone=${UrlEncoder.encode(timezone)}")
        body.append("&iap_support=1")
        body.append("&source=${UrlEncoder.encode(source)}")
        body.append("&iap_extended_user_capacity=true")
        trialData.consumerUsername?.let { username ->
            body.append("&consumer_username=${UrlEncoder.encode(username)}")
        }
        // toLong drops any fraction, so a timestamp of 12.7 is sent as "12"; a null timestamp
        // leaves the field out.
        trialData.timestamp?.let { timestamp ->
            body.append("&timestamp=${UrlEncoder.encode(timestamp.toLong().toString())}")
        }

        return TextUtils2.encodeToBytes(body.toString())
    }

    companion object {
        /**
         * Prefixed to every warning this repository logs.
         */
        private const val LOG_TAG = "(WorkDomainFlow)"
    }

    /**
     * Nested rather than inner, so it takes the repository explicitly to reach its private scope.
     * A reply without a usable suggested-name yields fallbackName: sending "Acme" and getting an
     * unparseable body emits "Acme".
     */
    class SuggestedNameListener(
        private val fallbackName: String,
        private val repository: WorkDomainRepository,
        private val flow: MutableSharedFlow<String>,
    ) : HttpClientListener {
        override fun onData(
            sender: HttpClient,
            response: Array<ByteArray>?
        ) {
            val data = TextUtils2.decodeResponse(response)
            val json = data?.let { try { JSONObject(it) } catch (e: JSONException) { null } }
            val name = json?.optString("suggested-name", fallbackName) ?: fallbackName
            repository.scope.launch { flow.emitSuggestedName(name) }
        }

        override fun onResponse(
            sender: HttpClient,
            status: Int,
            message: String?,
            response: Array<ByteArray>?
        ) {
            // Any onResponse call emits the failure state, regardless of status.
            repository.scope.launch { flow.emitSuggestedNameFailure() }
        }
    }
}
