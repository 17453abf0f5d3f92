package com.seldezo.contacts

/**
 * A contact action that the network's administrator has taken away from the user.
 */
enum class RestrictedAction {
    /** Making the contact the default contact. */
    DEFAULT_CONTACT,

    /** Muting the contact. */
    MUTE
}
