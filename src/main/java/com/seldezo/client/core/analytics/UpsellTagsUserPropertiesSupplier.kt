/*
 * Reports the upsell tag manager's current tags, comma-joined, as the analytics user property
 * "tags".
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.util.TextUtils2

class UpsellTagsUserPropertiesSupplier(
    private val upsellTagManager: UpsellTagManager
) : UserPropertiesSupplier {

    override fun getProperties(): Map<String, String> {
        val set = upsellTagManager.tags.value
        val tags = set?.joinToString(separator = ",")
        // A null set, or a null from emptyToNull, reports "[no tag]".
        return hashMapOf("tags" to (TextUtils2.emptyToNull(tags) ?: "[no tag]"))
    }
}
