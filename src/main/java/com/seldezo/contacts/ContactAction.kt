package com.seldezo.contacts

/**
 * An action that can be performed with a contact.
 */
enum class ContactAction {
    /**
     * Rename a contact.
     */
    RENAME,

    /**
     * Invite a user to a channel.
     */
    INVITE,

    /**
     * Re-send a sign-on link.
     */
    RESEND_SIGNON_LINK,

    /**
     * Leave current channel.
     */
    LEAVE,

    /**
     * Disconnect.
     */
    DISCONNECT,

    /**
     * Trust a user.
     */
    TRUST,

    /**
     * Block a user.
     */
    BLOCK,

    /**
     * Kick a user.
     */
    KICK,

    /**
     * Gag a user.
     */
    GAG,

    /**
     * Ungag a user.
     */
    UNGAG,

    /**
     * Trust last sender.
     */
    TRUST_LAST,

    /**
     * Block last sender.
     */
    BLOCK_LAST,

    /**
     * Kick last sender.
     */
    KICK_LAST,

    /**
     * Gag last sender.
     */
    GAG_LAST,

    /**
     * Ungag last sender.
     */
    UNGAG_LAST,

    /**
     * Mute a contact.
     */
    MUTE,

    /**
     * Mute last sender.
     */
    MUTE_SENDER,

    /**
     * Send a location.
     */
    SEND_LOCATION,

    /**
     * Make a default contact.
     */
    DEFAULT_CONTACT,

    /**
     * Report.
     */
    REPORT,

    /**
     * View user reputation.
     */
    REPUTATION,

    /**
     * Show a QR code.
     */
    QR,

    /**
     * Create and send a direct voice message.
     */
    DIRECT_VOICE_MESSAGE,

    /**
     * Create and send a direct non-voice message.
     */
    DIRECT_NON_VOICE_MESSAGE,

    /**
     * Add to favorites.
     */
    FAVORITE,

    /**
     * Remove from favorites.
     */
    UNFAVORITE,

    /**
     * Create an overlay.
     */
    CREATE_OVERLAY,

    /**
     * Remove an overlay.
     */
    REMOVE_OVERLAY,

    /**
     * Enable translations.
     */
    ENABLE_TRANSLATIONS,

    /**
     * Disable translations.
     */
    DISABLE_TRANSLATIONS,

    /**
     * Manage a channel.
     */
    MANAGE_CHANNEL,

    /**
     * Add users to a channel.
     */
    ADD_USERS
}
