/*
 * Declares a parser for one protocol packet. write takes a slice of a byte array, and the getters
 * return the packet's header, command, sender, recipient, channel, payload and signature, plus
 * validity, failure and encryption flags. copyFrom takes another parser, and getParent returns
 * one.
 */
package com.seldezo.network

import com.seldezo.crypto.RsaKeyPublic

interface ProtocolParser {
    fun getSender(): String

    fun write(data: ByteArray, offset: Int, length: Int)

    fun getCommandCode(): Int

    fun getRecipient(): String

    fun verifySignature(key: RsaKeyPublic): Boolean

    fun getRawBytes(): ByteArray

    fun getLength(): Int

    fun getStatus(): String

    fun getParent(): ProtocolParser

    fun getReason(): String

    fun getPayload(): ByteArray

    fun getChannelName(): String

    fun getPacketType(): Int

    fun isFailed(): Boolean

    fun copyFrom(from: ProtocolParser)

    fun getText(): String

    fun getErrorCode(): Int

    fun getCommand(): String

    fun getFlags(): Int

    fun getIsEncrypted(): Boolean

    fun getHeader(): String

    fun getIsValid(): Boolean

    fun getBodyBytesRead(): Int

    fun getSequenceNumber(): Int

    fun hasAttachment(): Boolean

    fun getSignature(): ByteArray

    fun getSessionId(): String

    fun getContentType(): Int

    /**
     * Only getBody is nullable; getPayload and getRawBytes are typed non-null.
     */
    fun getBody(): ByteArray?
}
