package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.crypto.AesKey

/**
 * Extends [Message], unlike [IncomingVoiceMessage]; among the members declared here only [key] may
 * be null.
 */
interface VoiceMessage : Message {
    /**
     * The codec header needed to decode this message.
     */
    val header: ByteArray
    val key: AesKey?
    val uid: String
    val encodedUid: String
    val fileName: String
    val codec: Int
    val length: Long
    val packetCount: Int
    val channelUser: ChannelUser
    val timestamp: Long
    val isPlayable: Boolean
    val isLive: Boolean
    val isEncryptedVoice: Boolean
}
