package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.crypto.AesKey

/**
 * Extends [Message], unlike [IncomingVoiceMessage]; among the members declared here only [key],
 * [recipient], [emergencyId], [codecHeader] and [description] may be null.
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
    /** The server's id of the audio stream. */
    val streamId: String
    /** The id the audio packets of this message are addressed with. */
    val messageId: String
    /** The user a channel message is addressed to, or null. */
    val recipient: ChannelUser?
    val emergencyId: String?
    val codecId: Int
    val codecHeader: ByteArray?
    /** Milliseconds of audio per packet. */
    val packetSize: Int
    /** Whether the message was relayed by the supernode rather than received live. */
    val isRemote: Boolean
    /** Extra details of the stream for logs, or null. */
    val description: String?
}
