/*
 * Supplies the analytics user property "user_id", hashed by AnalyticsIdHelper from the username,
 * optional customization and core crypto.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.core.Customization
import com.seldezo.core.CoreServices

class UserIdUserPropertiesSupplier(
        private val username: String,
        private val customization: Customization?
) : UserPropertiesSupplier {

    /**
     * The hash is computed anew on every call, not stored.
     */
    override fun getProperties() = mapOf(
            "user_id" to AnalyticsIdHelper.hashUsername(username, customization, CoreServices.getCrypto())
    )
}
