package com.seldezo.contacts

import com.seldezo.emergency.Emergency
import javax.inject.Inject

class ChannelSpeakPolicy @Inject constructor(
    private val emergency: Emergency) : CanCurrentUserSpeakInChannelUseCase {
    /**
     * Order matters: speaking-disabled is checked before the emergency lock, so a lock never
     * reopens a disabled channel.
     */
    override fun invoke(channel: Channel?): Boolean =
        when {
            // No channel, no speaking.
            channel == null -> false

            // Channels with speaking disabled.
            channel.isAudioLocked() -> false

            // In emergency state any channel permits speaking.
            emergency.isLocked -> true

            // Otherwise emergency channels cannot permit speaking; all other types of
            // channels permit speaking.
            else -> !emergency.isEmergencyChannel(channel)
        }
}
