/*
 * A history item that holds a weak link to an outgoing message and keeps its chunk list, header
 * bytes and finished flag in its own fields. Playability also waits until that message has saved
 * its history.
 */
package com.seldezo.client.core

import com.seldezo.client.history.ContactHistoryItem
import java.lang.ref.WeakReference

class ContextHistoryItem(
    context: OutgoingMessage
) : ContactHistoryItem() {

    private val contextRef = WeakReference<OutgoingMessage>(context)
    private var chunks: MutableList<ByteArray>? = null
    private var header: ByteArray? = null
    private var finished: Boolean = false

    /**
     * If the message has been garbage collected, the weak reference yields null and only the base
     * check applies.
     */
    override fun isPlayable(): Boolean {
        val ctx = contextRef.get()
        return super.isPlayable() && (ctx == null || ctx.isHistorySaved)
    }

    override fun getChunks(): MutableList<ByteArray>? = chunks

    override fun setChunks(chunks: MutableList<ByteArray>?) {
        this.chunks = chunks
    }

    /**
     * The bytes accessors read and write the header field.
     */
    override fun getBytes(): ByteArray? = header

    override fun setBytes(bytes: ByteArray?) {
        header = bytes
    }

    fun isFinished(): Boolean = finished

    fun setFinished(value: Boolean) {
        finished = value
    }
}
