/*
 * Converts the app's history items, contacts and dispatch calls into SDK objects. toSdkContact
 * looks up the active account and picks the SDK type by the contact's class, using toSdkUser for
 * the names in a group and toSdkCall for a dispatch channel's current call. toHistoryMessage picks
 * the message class by the item's type code. Any input that has no mapping gives null rather than
 * throwing, and one name comparator serves all callers.
 */
package elmevia

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.core.DisplayNames
import com.seldezo.history.HistoryItem
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoContact
import com.seldezo.sdk.SeldezoDispatchChannel
import com.seldezo.sdk.SeldezoGroupConversation
import com.seldezo.sdk.SeldezoHistoryAlertMessage
import com.seldezo.sdk.SeldezoHistoryImageMessage
import com.seldezo.sdk.SeldezoHistoryLocationMessage
import com.seldezo.sdk.SeldezoHistoryMessage
import com.seldezo.sdk.SeldezoHistoryTextMessage
import com.seldezo.sdk.SeldezoHistoryVoiceMessage
import com.seldezo.sdk.SeldezoUser
import com.seldezo.util.Compare
import com.seldezo.util.TextUtils2

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactMapper @Inject constructor(
    private val displayNames: DisplayNames,
    private val activeAccount: GetActiveAccountUseCase
) {
    /**
     * Built on the first call through the lazy holder and shared by every later call.
     */
    fun getComparator(): Compare = comparator.value

    fun toHistoryMessage(item: HistoryItem, contact: SeldezoContact): SeldezoHistoryMessage? {
        // An item with no positive sent time, such as 0, maps to null before anything else is
        // read.
        val sent = item.getSentTime().takeIf { it > 0 } ?: return null
        // The author is looked up only for read items; for an unread item, sender stays null even
        // when the item has an author.
        val sender = if (item.isRead) item.getAuthor()?.getName()?.let { toSdkUser(it) } else null
        // A missing history id becomes an empty string rather than null.
        val id = item.getHistoryId().orEmpty()
        val isRead = item.isRead
        // Type 1 gives a voice message, 2 an alert, 8 an image, 512 a location and 4096 a text
        // message; any other type maps to null.
        return when (item.type) {
            1 -> {
                SeldezoHistoryVoiceMessage(
                    contact = contact,
                    author = sender,
                    id = id,
                    timestamp = sent,
                    isRead = isRead,
                    duration = item.getDuration(),
                )
            }

            2 -> {
                // A missing text gives an alert with empty text rather than null.
                val text = item.getText() ?: ""
                SeldezoHistoryAlertMessage(
                    contact = contact,
                    author = sender,
                    id = id,
                    timestamp = sent,
                    isRead = isRead,
                    text = text,
                )
            }

            8 -> {
                SeldezoHistoryImageMessage(
                    contact = contact,
                    author = sender,
                    id = id,
                    timestamp = sent,
                    isRead = isRead,
                )
            }

            512 -> {
                val latitude = item.latitude
                val longitude = item.longitude
                val altitude = item.altitude
                // The location's accuracy travels in the item's text and is passed on as is, so it
                // may be null.
                val accuracy = item.getText()
                SeldezoHistoryLocationMessage(
                    contact = contact,
                    author = sender,
                    id = id,
                    timestamp = sent,
                    isRead = isRead,
                    latitude = latitude,
                    longitude = longitude,
                    altitude = altitude,
                    accuracy = accuracy,
                )
            }

            4096 -> {
                // A missing text likewise becomes an empty text message.
                val description = item.getText() ?: ""
                SeldezoHistoryTextMessage(
                    contact = contact,
                    author = sender,
                    id = id,
                    timestamp = sent,
                    isRead = isRead,
                    text = description,
                )
            }

            else -> {
                null
            }
        }
    }

    fun toSdkCall(call: DispatchCall): SeldezoDispatchChannel.Call? {
        // A call whose state Status.fromStatus cannot map is dropped as null.
        val status = SeldezoDispatchChannel.Call.Status.fromStatus(call.state) ?: return null
        val id = call.id
        // An empty user name is treated like a missing one.
        val dispatcher = call.userName?.ifEmpty { null }
        val timestamp = call.createdTime
        return SeldezoDispatchChannel.Call(id = id, status = status, dispatcher = dispatcher, timestamp = timestamp)
    }

    fun toSdkContact(contact: Contact?): SeldezoContact? {
        // With no active account, every contact maps to null, even a valid one.
        val account = activeAccount() ?: return null
        val contactList = account.contacts
        val name = contact?.getName() ?: return null
        if (contact is User) {
            // Falls back to the raw name when there is no supplier or its text is null.
            val displayName = displayNames.getUserDisplayNameSupplier(contactList = contactList, account = account, name = name)?.text?.toString() ?: name
            return SeldezoUser(
                name,
                contact.isPinned(),
                displayName,
                SeldezoUser.Status.fromInt(contact.getStatus()),
                TextUtils2.byteCodec.normalize(contact.getEmail()),
                TextUtils2.byteCodec.normalize(contact.getProfile()?.getFirstName()),
                TextUtils2.byteCodec.normalize(contact.getProfile()?.getLastName()),
                SeldezoUser.SupportedFeatures(contact.getCapabilities().toInt())
            )
        }
        if (contact is Channel) {
            val status = SeldezoChannel.ConnectionStatus.fromInt(contact.getStatus())
            val isPinned = contact.isPinned()
            // Listeners are counted only for a connected channel; any other status reports 0.
            val listeners = if (status == SeldezoChannel.ConnectionStatus.CONNECTED) contact.getListenerCount() else 0
            val options = SeldezoChannel.Options(
                visitorAllowed = contact.getVisitorAllowed(),
                autoAway = contact.getAutoAway(),
                noWhisper = contact.getNoWhisper(),
                noText = contact.getNoText(),
                readOnly = contact.getReadOnly(),
                raw = contact.getRaw(),
                canDispatch = contact.getCanDispatch(),
            )
            // An Adhoc that reaches this point is also a Channel. Testing it before the dispatch
            // check means it always maps to SeldezoGroupConversation.
            if (contact is Adhoc) {
                // The group's display name falls back to its raw name when the supplier gives no
                // text.
                val displayName = displayNames.getAdhocDisplayNameSupplier(contactList, account, contact).text?.toString() ?: name
                // Each admin and member name becomes a SeldezoChannel.User through toSdkUser,
                // which looks up its display name.
                val admins = contact.getAdminNames().map { adminName -> toSdkUser(adminName) }
                val members = contact.getMemberNames().map { member -> toSdkUser(member) }
                return SeldezoGroupConversation(
                    name = name,
                    isPinned = isPinned,
                    status = status,
                    listeners = listeners,
                    options = options,
                    displayName = displayName,
                    admins = admins,
                    members = members,
                )
            }
            // A DispatchChannel that has no dispatch info falls through to a plain SeldezoChannel.
            val dispatchChannelInfo = if (contact is DispatchChannel) contact.dispatchInfo else null
            if (dispatchChannelInfo != null) {
                // If the current call's state cannot be mapped, the channel is still a dispatch
                // channel, only with no current call.
                val currentCall = dispatchChannelInfo.currentCall?.let { toSdkCall(it) }
                return SeldezoDispatchChannel(
                    name = name,
                    isPinned = isPinned,
                    status = status,
                    listeners = listeners,
                    options = options,
                    currentCall = currentCall,
                )
            }
            return SeldezoChannel(
                name = name,
                isPinned = isPinned,
                status = status,
                listeners = listeners,
                options = options,
            )
        }
        // A contact that is neither a User nor a Channel has no SDK form.
        return null
    }

    fun toSdkUser(name: String): SeldezoChannel.User {
        // The user's own name is the fallback display name.
        val displayName = displayNames.getUserDisplayName(name, fallbackName = name)
        return SeldezoChannel.User(name = name, displayName = displayName)
    }

    /**
     * Kotlin's default lazy mode builds the comparator once under a lock, even when several
     * threads call getComparator.
     */
    private val comparator = lazy { createComparator() }

    private fun createComparator(): Compare {
        // Either side may be a SeldezoContact or a name String, so a name can be compared with a
        // contact. For example, "bob" and a contact named "bob" compare by name alone. Any other
        // object compares as an empty string.
        return Compare { obj1, obj2 ->
            val x: String = if (obj1 is SeldezoContact) {
                obj1.getName()
            } else if (obj1 is String) {
                obj1
            } else {
                ""
            }
            val y: String = if (obj2 is SeldezoContact) {
                obj2.getName()
            } else if (obj2 is String) {
                obj2
            } else {
                ""
            }
            // The two extracted names are compared with TextUtils2.byteCodec.compare, and its
            // result is returned as is.
            TextUtils2.byteCodec.compare(x, y)
        }
    }
}
