/*
 * Takes the messages queued on an active dispatch channel and places them in history.
 * downloadMessages checks that the channel is active and a history list exists. Then, while
 * holding a lock on the audio downloader, it passes each message to downloadMessage and starts the
 * downloader. downloadMessage skips messages without a subtitle and messages already in history.
 * Alert, text and location messages go straight into history as items, after analytics are sent.
 * Picture messages go to the image handler, and voice messages become records queued on the audio
 * downloader. A message of any other kind is logged and dropped.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.analytics.AnalyticsController
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.messages.MessageHandler
import com.seldezo.client.history.AudioHistoryItem
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.HistoryUpdates
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.history.HistoryDownloader
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryRecord
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.Message
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchQueueDownloader
import com.seldezo.ui.BackgroundHelper
import dagger.Lazy

class DispatchMessageDownloader(
    private val logger: Logger,
    private val crypto: Crypto,
    private val history: HistoryList?,
    private val audioDownloader: HistoryDownloader,
    private val imageProcessor: MessageHandler<PictureMessage>,
    private val codecFactoryProvider: Lazy<CodecFactory>,
    private val analytics: AnalyticsController,
    private val backgroundHelper: BackgroundHelper,
    private val audioManager: AudioManager
) : DispatchQueueDownloader {

    override fun downloadMessages(channel: DispatchChannel) {
        // Work proceeds only when dispatchInfo reports isActive as exactly true and a history list
        // exists. A null dispatchInfo returns early.
        if (channel.dispatchInfo?.isActive != true || history == null) return
        // If messages reads as null here, forEach is skipped but start is still called.
        val messages = channel.dispatchInfo?.messages

        // Locking on audioDownloader makes concurrent calls queue and start one batch at a time,
        // and blocks any other code synchronizing on the same object meanwhile.
        synchronized (audioDownloader) {
            messages?.forEach(::downloadMessage)
            audioDownloader.start()
        }
    }

    private fun downloadMessage(message: Message) {
        // Do not download missing messages or messages that already exist in history
        val uri = message.subtitle
        if (uri == null) {
            logger.logWarning("(DISPATCH) No url provided for message from ${message.id}")
            return
        }

        // A message counts as a duplicate when history already holds an entry of the same author,
        // history id and direction.
        if (history?.findMessage(message.author.getName(), message.historyId, !message.isOutgoing) != null) {
            logger.logDebug("(DISPATCH) Not downloading message from ${message.subtitle} (message exists)")
            return
        }

        // The three branches are checked in order, so a message matching more than one type is
        // handled by the first.
        var transientItem: BaseHistoryItem? = null
        if (message is AlertMessage) {
            MessageAnalyticsEvent.createAlertReceived(
                message.contact,
                message.textBody,
                message.historyId,
                message.sortOrder,
                message.isOutgoing,
                message.isDeleted
            ).forEach(analytics::send)
            // Alerts are stored as audio items, with the timestamp taken from the item's own
            // getTime.
            transientItem = AudioHistoryItem(true, message).also { it.setTimestamp(it.getTime()) }
        } else if (message is TextMessage) {
            MessageAnalyticsEvent.createTextReceived(
                message.contact,
                message.textBody,
                message.historyId,
                message.sortOrder,
                message.isOutgoing,
                message.isDeleted
            ).forEach(analytics::send)
            // Text items get a fresh id from crypto.randomId rather than reusing the message id.
            transientItem = TextHistoryItem(true, message, crypto.randomId())
        } else if (message is LocationMessage) {
            MessageAnalyticsEvent.createLocationReceived(
                message.contact,
                message.historyId,
                message.id,
                message.isOutgoing,
                message.isDeleted
            ).forEach(analytics::send)
            transientItem = LocationHistoryItem(message)
        }

        // Returning here keeps the picture and voice handling below for messages that produced no
        // item.
        if (transientItem != null) {
            history?.addItem(transientItem)
            return
        }

        if (message is PictureMessage) {
            imageProcessor.handle(message)
            return
        }

        if (message is VoiceMessage) {
            // The name falls back to the contact's when the author's is null, and the codec name
            // comes from the packet count through the lazily resolved codec factory.
            val record = HistoryRecord(
                message.id,
                message.author.getName() ?: message.contact.getName(),
                message.text,
                "audio",
                codecFactoryProvider.get().getCodecName(message.packetCount),
                message.header,
                -1,
                message.codec,
                message.key,
                message.subtitle,
                null,
                null,
                null,
                0L,
                null,
                message.timestamp,
                0,
                0,
                message.time,
                message.historyId
            )
            // The notification is added when the record is queued, before the download result is
            // known.
            HistoryUpdates.addNotification(record, message.contact, null)

            // Only queues the record; start is called by downloadMessages after the whole batch,
            // and the callback sends analytics only on success, using the item's length and the
            // background state at callback time.
            audioDownloader.download(
                record,
                uri,
                message.contact
            ) { success, item ->
                if (success) {
                    MessageAnalyticsEvent.createHistoryVoiceReceived(
                        message as VoiceMessage,
                        item.length,
                        backgroundHelper.isInBackground(),
                        audioManager
                    ).forEach(analytics::send)
                }
            }
            return
        }

        // Reached only by messages that are none of the five handled types.
        logger.logWarning("(DISPATCH) Unable to attempt download for $message")
    }
}
