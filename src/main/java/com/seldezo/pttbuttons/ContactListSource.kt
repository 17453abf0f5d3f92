/*
 * Names the contact lists a source can come from; each carries a localization key, and toString
 * gives a separate short name, such as "recent" for RECENTS.
 */
package com.seldezo.pttbuttons

enum class ContactListSource(val localizationKey: String) {

    RECENTS("recents") {
        override fun toString(): String = "recent"
    },

    CHANNELS("contacts_channels") {
        override fun toString(): String = "channel"
    },

    USERS("contacts_users") {
        override fun toString(): String = "user"
    },

    INDEXED("indexed_contacts") {
        override fun toString(): String = "indexed"
    },

    DEFAULT("default") {
        override fun toString(): String = "default"
    }
}
