package com.seldezo.contacts

/**
 * Whether the signed-in user may speak in the channel now.
 */
interface CanCurrentUserSpeakInChannelUseCase {
    operator fun invoke(channel: Channel?): Boolean
}
