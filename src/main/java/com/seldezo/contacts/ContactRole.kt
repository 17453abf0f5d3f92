package com.seldezo.contacts

/**
 * A role that a user can have in a channel.
 */
enum class ContactRole {
    /**
     * Channel owner.
     */
    ROLE_OWNER {
        // Each flag is a distinct bit, so roles can be combined into one Int mask; for example,
        // owner plus admin is 0x01 or 0x80 = 0x81.
        override val flag = 0x00000001
    },

    /**
     * Channel moderator.
     */
    ROLE_MODER {
        override val flag = 0x00000002
    },

    /**
     * A trusted user.
     */
    ROLE_TRUST {
        override val flag = 0x00000004
    },

    /**
     * A guest.
     */
    ROLE_GUEST {
        override val flag = 0x00000008
    },

    /**
     * Read-only member.
     */
    ROLE_RONLY {
        override val flag = 0x00000010
    },

    ROLE_SONLY {
        override val flag = 0x00000020
    },

    /**
     * Muted.
     */
    ROLE_MUTED {
        override val flag = 0x00000040
    },

    /**
     * Administrator.
     */
    ROLE_ADMIN {
        override val flag = 0x00000080
    },

    /**
     * Dispatcher.
     */
    ROLE_DISPATCHER {
        // Dispatcher uses bit 0x100, so a mask holding every role needs more than 8 bits.
        override val flag = 0x00000100
    };

    /**
     * Role flag.
     */
    abstract val flag: Int
}
