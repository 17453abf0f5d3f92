package com.seldezo.client.contacts

import com.seldezo.contacts.Crosslink
import org.json.JSONObject

/**
 * A link to a user of another company's network: the link id, the company's name and logo.
 */
class CrossLink private constructor(
    private var id: String,
    private var companyName: String,
    private var companyLogo: String
) : Crosslink, CrosslinkInfo {
    private var created: Long = System.currentTimeMillis()
    private var about: String = ""
    private var linked: Crosslink? = null

    override val url: String get() = id
    override val createdTime: Long get() = created
    override val title: String get() = companyName
    override val description: String get() = about
    override val iconUrl: String get() = companyLogo
    override val displayName: String get() = companyName.ifEmpty { id }
    override val target: Crosslink? get() = linked

    override val pictureId: String get() = id
    override val pictureTimestamp: Long get() = created
    override val pictureUrl: String get() = companyLogo

    override fun readFromJson(json: JSONObject) {
        id = json.optString(KEY_ID, id)
        companyName = json.optString(KEY_NAME, companyName)
        companyLogo = json.optString(KEY_LOGO, companyLogo)
        about = json.optString(KEY_DESCRIPTION, about)
        created = json.optLong(KEY_CREATED, created)
    }

    override fun toJson(): JSONObject? =
        JSONObject()
            .put(KEY_ID, id)
            .put(KEY_NAME, companyName)
            .put(KEY_LOGO, companyLogo)
            .put(KEY_DESCRIPTION, about)
            .put(KEY_CREATED, created)

    override fun equals(other: Any?): Boolean = other is CrossLink && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = id

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_NAME = "company_name"
        private const val KEY_LOGO = "company_logo"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_CREATED = "ts"

        @JvmStatic
        fun create(id: String, companyName: String?, companyLogo: String?): CrossLink =
            CrossLink(id, companyName.orEmpty(), companyLogo.orEmpty())

        /**
         * The text is either the link id or the link's JSON; company fields given here fill what
         * the JSON leaves out.
         */
        @JvmStatic
        fun parse(text: String, companyName: String?, companyLogo: String?): CrossLink {
            val link = create(text, companyName, companyLogo)
            if (text.trimStart().startsWith("{")) {
                runCatching { JSONObject(text) }.getOrNull()?.let { link.readFromJson(it) }
            }
            return link
        }
    }
}
