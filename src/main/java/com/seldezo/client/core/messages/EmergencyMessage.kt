/*
 * Turns a parsed text message into an alert by adding emergency fields taken from the JSON. Every
 * other property is forwarded to the wrapped base message. The nested parser first builds that
 * base with TranslatedTextMessage's text parser. It then wraps the base with the message text, the
 * level, the broadcast flag and the emergency id.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.TextMessage
import com.seldezo.transcriptions.Translation
import org.json.JSONObject

class EmergencyMessage private constructor(
  private val base: TextMessage,
  text: String,
  level: Int,
  isPriority: Boolean,
  emergencyId: String
) : TextMessage, AlertMessage {

  /**
   * The status is fixed at 2 for every emergency message, whatever the base message holds.
   */
  override val status = 2

  override val alertLevel = level

  /**
   * The parser fills this from the JSON broadcast flag, which is false when the key is missing.
   */
  override val isAlertEnabled = isPriority

  /**
   * This holds the emergency_id value from the JSON rather than any display text.
   */
  override val alertText = emergencyId

  /**
   * textBody comes from the JSON message field, while text is read from the base message, so the
   * two values can differ.
   */
  override val textBody = text

  override val unreadCount
    get() = base.unreadCount
  override val time: Long
    get() = base.time
  override val isDeleted: Boolean
    get() = base.isDeleted
  override val translations: List<Translation>?
    get() = base.translations
  override val isOutgoing: Boolean
    get() = base.isOutgoing
  override val contact: Contact
    get() = base.contact
  override val textId: Long
    get() = base.textId
  override val sortOrder: Long
    get() = base.sortOrder
  override val sendTime: Long
    get() = base.sendTime
  override val translationCount: Int
    get() = base.translationCount
  override val id: Long
    get() = base.id
  override val author: ChannelUser
    get() = base.author
  override val subchannel: String
    get() = base.subchannel
  override val subtitle: String?
    get() = base.subtitle
  override val historyId: String
    get() = base.historyId
  override val text : String
    get() = base.text
  override val serverId: String
    get() = base.serverId
  override val recipients: Int
    get() = base.recipients

  class EmergencyMessageParser : MessageJsonParser<EmergencyMessage> {

    override fun parse(
      json: JSONObject,
      contact: Contact,
      author: ChannelUser?,
      account: Account,
      fromSupernode: Boolean
    ): EmergencyMessage {
      val base = TranslatedTextMessage.TextMessageParser().parse(json, contact, author, account, fromSupernode)
      val text = json.optString("message", "")
      // Only channel contacts get a level, and it defaults to 1 when absent. Every other contact
      // gets 0. A missing message or emergency_id key gives an empty string.
      return EmergencyMessage(
        base,
        text,
        if (contact is ChannelContact) json.optInt("level", 1) else 0,
        json.optBoolean("broadcast"),
        json.optString("emergency_id")
      )
    }
  }
}
