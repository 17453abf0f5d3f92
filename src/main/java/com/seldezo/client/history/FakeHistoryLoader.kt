/*
 * Builds pages of generated text messages in place of stored history. setSource keeps only the
 * contact and drops the image flag and the list. loadPage must come after setSource, because each
 * item dereferences the contact with !!. Each page holds exactly limit items authored by that
 * contact.
 */
package com.seldezo.client.history

import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryPage
import com.seldezo.messages.TextMessage
import com.seldezo.transcriptions.Translation
import com.seldezo.util.TimeUtils
import java.util.UUID
import kotlin.collections.emptyList

class FakeHistoryLoader : HistoryLoader {

    private var contact: Contact? = null

    override fun setSource(contact: Contact, allowImages: Boolean, history: HistoryList) {
        this.contact = contact
    }

    override fun loadPage(limit: Int, itemId: String?): HistoryPage? {
        return HistoryPage(
            createFakeItems(limit),
            -1,
            limit < 400)
    }

    private fun createFakeItems(limit: Int): List<HistoryItem> {
        return (0 until limit).map { i ->
            val sourceContact = this@FakeHistoryLoader.contact!!
            val message = object : TextMessage {
                override val text = "This is a fake message $i"
                override val textBody = text
                override val author: ChannelUser = ContactAuthor.create(sourceContact.getName(), sourceContact.getDisplayName())
                override val translations = emptyList<Translation>()
                // textId and sendTime are random longs, not real ids or clock values.
                override val textId = UUID.randomUUID().leastSignificantBits
                override val sendTime = UUID.randomUUID().leastSignificantBits
                override val translationCount = 1
                override val subchannel = UUID.randomUUID().toString()
                override val contact: Contact = sourceContact
                // Items step back 20 seconds each, newest first: item 0 is now and item 3 is 60
                // 000 ms earlier.
                override val time = TimeUtils.getSyncedTime() - i * 20000L
                val type = 4096
                override val status = 0
                override val id = -1L
                // The history id reuses the generated subchannel value
                override val historyId = subchannel
            }
            TextHistoryItem(
                true,
                message,
                UUID.randomUUID().toString()
            )


        }


    }
}
