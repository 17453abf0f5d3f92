/*
 * Holds a user's name, display name and optional job title.
 */
package com.seldezo.contacts

interface UserInfo {
    val name: String
    val displayName: String
    val jobTitle: String?
}
