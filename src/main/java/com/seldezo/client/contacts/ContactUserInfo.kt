/*
 * Builds the contact-info record that the UserInfo interface exposes from a JSON object, mapping
 * name, full_name and job_title keys. A missing or empty name rejects the whole object, and empty
 * optional fields become null.
 */
package com.seldezo.client.contacts

import com.seldezo.contacts.UserInfo
import org.json.JSONObject

/**
 * Maps the full name and job title onto the UserInfo display name and job title.
 */
class ContactUserInfo(
    name: String,
    private val fullName: String?,
    override val jobTitle: String?
) : UserInfo {

    companion object {
        private const val NAME_KEY = "name"
        private const val FULL_NAME_KEY = "full_name"
        private const val JOB_TITLE_KEY = "job_title"

        @JvmStatic
        fun fromJson(json: JSONObject?): ContactUserInfo? {
            // A null object and an absent or empty name (optString yields "" for a missing key)
            // both give null rather than a record with a blank name.
            json ?: return null
            val name = json.optString(NAME_KEY)
            if (name.isEmpty()) {
                return null
            }
            return ContactUserInfo(
                name,
                json.optString(FULL_NAME_KEY).takeIf { it.isNotEmpty() },
                json.optString(JOB_TITLE_KEY).takeIf { it.isNotEmpty() }
            )
        }
    }

    override val name: String = name
    /**
     * Falls back to the plain name, so {"name":"alpha"} shows "alpha" until a non-empty full_name
     * is present.
     */
    override val displayName: String
        get() = fullName ?: name
}
