/*
 * Turns a command JSON into a Message by choosing a parser from its "command" field and resolving
 * the author first. Unknown commands, a voice message with no contact list, and any throwable from
 * a parser all give null. Only the throwable case is logged.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.audio.CodecFactory
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageJsonParser
import dagger.Lazy
import org.json.JSONObject
import javax.inject.Inject

class CommandMessageParser @Inject constructor(
    private val getContacts: ContactListProvider2,
    private val logger: Logger,
    private val messageEnvironment: Lazy<MessageEnvironment>,
    private val codecFactoryProvider: Lazy<CodecFactory>,
    private val cryptoProvider: Lazy<Crypto>
):MessageJsonParser<Message> {
    override fun parse(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        account: Account,
        fromSupernode: Boolean
    ): Message? {
        val authorName = json.optString("author")
        val authorDisplayName = json.optString("author_full_name")
        // An author passed in wins; the JSON's author is looked up or created only when none was
        // passed and the name is non-empty, and a missing key gives an empty string, so user then
        // stays null.
        val user = if(!authorName.isNullOrEmpty() && author == null)
            ContactAuthor.findOrCreate(authorName, authorDisplayName) else author

        val command = json.optString("command")
        // A new parser is built on each call; the text and channel text commands share one parser
        // type, as do the two alert commands.
        val parser: MessageJsonParser<out Message>? = when{
            command == "text_message" || command == "channel_text_message" -> TranslatedTextMessage.TextMessageParser()
            // Gives null, and so no message and no log, when the contact list provider returns
            // null.
            command == "message" -> getContacts.invoke()?.let { WrappedVoiceMessage.VoiceMessageParser(it, logger, codecFactoryProvider, cryptoProvider.get()) }
            command == "send_location" ->  WrappedLocationMessage.LocationMessageParser()
            command == "alert" || command == "channel_alert" -> EmergencyMessage.EmergencyMessageParser()
            command == "image" -> PictureMessageWrapper.PictureMessageParser(environment = messageEnvironment.get(), command = command)
            else -> null
        }

        return parser?.let{
            try{
                parser.parse(json, contact, user, account, fromSupernode)
            }catch(t: Throwable){
                CoreServices.getLogger().logWarning("(MESSAGE) Failed to parse message JSON for $command")
                null
            }
        }
    }
}
