package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.analytics.AnalyticsProperty
import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.client.core.UserInfoRequest
import com.seldezo.network.NetworkCoreEnvironment

/**
 * User properties supplier.
 *
 * Gets extended verification information from the server.
 */
class VerifiedStatusUserPropertiesSupplier(
    val session: String,
    private val onReady: (VerifiedStatusUserPropertiesSupplier) -> Unit,
) : UserPropertiesSupplier {

    /**
     * Both flags stay false until a successful response arrives, so earlier reads report the false
     * value.
     */
    private var emailVerified = false
    private var phoneVerified = false

    fun refreshVerification(environment: NetworkCoreEnvironment, username: String) {
        val networkCall: UserInfoRequest = UserInfoRequest(environment, username)
        // The request itself is handed to the handler, which reads the verification fields from
        // it.
        networkCall.execute(null) { onVerificationResponse(networkCall, this) }
    }

    override fun getProperties() = hashMapOf(
        VERIFIED_EMAIL_KEY to AnalyticsProperty(2, AnalyticsIdHelper.booleanToInt(emailVerified).toString()),
        VERIFIED_PHONE_KEY to AnalyticsProperty(2, AnalyticsIdHelper.booleanToInt(phoneVerified).toString()),
    )

    companion object {
        private const val VERIFIED_EMAIL_KEY = "verified_email"
        private const val VERIFIED_PHONE_KEY = "verified_phone"

        /** Gets called when response to UserInfoRequest is received */
        private fun onVerificationResponse(
            request: UserInfoRequest,
            source: VerifiedStatusUserPropertiesSupplier
        ) {
            // Unsuccessful responses are ignored. The flags keep their prior values and onReady is
            // not called.
            if (!request.hasSucceeded()) {
                return
            }
            source.phoneVerified = request.isPhoneVerified
            source.emailVerified = request.isEmailVerified
            // onReady runs only after both flags are assigned, so it sees a consistent pair.
            source.onReady(source)
        }
    }
}
