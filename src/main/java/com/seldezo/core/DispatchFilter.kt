package com.seldezo.core

import com.seldezo.dispatch.DispatchChannelSource
import com.seldezo.messages.VoiceMessage

/**
 * Alert filter of dispatch channels: while a dispatch channel has an active call its voice
 * messages are the call itself and are played without an alert sound; every other message keeps
 * the alert of the wrapped resolver.
 */
class DispatchFilter(private val source: DispatchChannelSource) {
    fun wrap(resolver: AlertResolver<VoiceMessage>?): AlertResolver<VoiceMessage>? {
        resolver ?: return null
        return object : AlertResolver<VoiceMessage> {
            override fun classify(item: VoiceMessage): AlertCategory = resolver.classify(item)

            override fun resolve(item: VoiceMessage): AlertPriority {
                val priority = resolver.resolve(item)
                if (!source.hasActiveCall(item.contact)) {
                    return priority
                }
                return AlertPriority(priority.enableEntry, null, false, priority.isAcquireAudio, Alerter.BeepPattern.NONE, priority.isCheckActiveMessage)
            }

            override val defaultLevel: Int
                get() = resolver.defaultLevel
        }
    }
}
