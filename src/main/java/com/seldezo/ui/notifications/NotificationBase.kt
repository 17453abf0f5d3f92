/*
 * Keeps one system notification for a conversation, keyed by username, channel flag and account,
 * built from a concurrent queue of NotificationItems. Each mutating method ends in
 * updateNotification. That method either resets all state and cancels the icon when the queue is
 * empty, or rebuilds title, text, lines, icon, badge, intents and avatar on notificationIcon and
 * shows it. Avatars are rendered locally or loaded asynchronously by a ProfileImageHelper, whose
 * callback re-enters updateNotification with the loaded image. Subclasses supply showItem and
 * onClear.
 */
package com.seldezo.ui.notifications

import android.app.PendingIntent
import android.content.Context
import android.os.RemoteException
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.client.profiles.ProfileImage
import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.CoreServices
import com.seldezo.core.R
import com.seldezo.core.UiManager
import com.seldezo.core.images.BitmapImage
import com.seldezo.core.images.ReferencedImage
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import com.seldezo.notifications.NotificationItem
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.ContactImages
import com.seldezo.ui.ViewUtils
import com.seldezo.util.TextUtils2
import com.seldezo.util.TimeUtils
import com.seldezo.utils.StringUtils
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Provider

abstract class NotificationBase(
    val context: Context,
    val username: String,
    val channel: Boolean,
    private val connectChannelOnClick: Boolean,
    val accountId: String,
    private val uiManager: UiManager,
    private val itemDisplayNames: NotificationDisplayNameSupplierFactory,
    private val profileImageHelperFactory: Provider<ProfileImageHelper>,
    private val nameConflicts: NotificationFilter,
    notificationChannel: String,
    private val messageNotificationHelper: NotificationIntents,
    )  {
    private val notificationIcon = NotificationBuilderBase.createNotificationIcon(context, 0, notificationChannel)
    /**
     * Time of the latest addItem in milliseconds, passed to setWhen; it is reset to 0 by clear,
     * removeNonAlertItems (when something was removed) and resetState.
     */
    private var lastNotifyTime = 0L
    /**
     * Set once an alert item (count 2) is added and cleared only by resetState; it selects the
     * alert icon.
     */
    private var hasAlert = false
    /**
     * Mirrors isExpired of the most recently added item. It picks the small icon and reaches
     * createActivityIntent as invitedCoworkerJoined.
     */
    private var isTalking = false
    /**
     * Created only when profile image settings are enabled, released when they become disabled or
     * on reset.
     */
    private var profileImageHelper: ProfileImageHelper? = null

    val items: ConcurrentLinkedQueue<NotificationItem> = ConcurrentLinkedQueue()

    val itemCount: Int
        get() {
            return items.size
        }

    /**
     * Removes all notification items with the specified ID.
     */
    fun removeItemsById(id: String) {
        // An empty id removes nothing and triggers no update.
        if (!id.isEmpty()) {
            val ii = items.iterator()
            while (ii.hasNext()) {
                val p = ii.next()
                if (p.key == id) {
                    ii.remove()
                    // The notification is rebuilt after every single removal, so three matching
                    // items cause three rebuilds; if the queue empties, the rebuild becomes a
                    // reset.
                    updateNotification(null)
                }
            }
        }
    }

    /**
     * Clears the notification.
     */
    fun clear() {
        // onClear runs here, and again through resetState once updateNotification finds the queue
        // empty.
        onClear()
        items.clear()
        lastNotifyTime = 0
        updateNotification(null)
    }

    /**
     * Removes all non-alert items.
     * Does not call [onClear] but updates notification.
     */
    fun removeNonAlertItems() {
        var changes = false
        val ii = items.iterator()
        while (ii.hasNext()) {
            // Count 2 marks an alert item, matching addItem; every other item is dropped.
            if (ii.next().count != 2) {
                ii.remove()
                changes = true
            }
        }
        // With nothing removed, the timestamp and the shown notification stay as they are.
        if (!changes) {
            return
        }
        lastNotifyTime = 0
        updateNotification(null)
    }

    fun getContact(): Contact? {
        // Without a client there is no contact. For the current account, the username is looked up
        // directly; for another account, that account resolves the contact first and the directory
        // maps it.
        val contactsDirectory = ClientHolder.getClient()?.contactsDirectory ?: return null
        return if (isCurrentAccount()) {
            if (channel) contactsDirectory.findChannel(username) else contactsDirectory.findUser(username)
        } else {
            contactsDirectory.findContact(CoreServices.accessors.accounts.findById(accountId)?.findContact(username, channel))
        }
    }

    fun refresh() {
        updateNotification(null)
    }

    /**
     * Adds a [NotificationItem] to the notification.
     */
    fun addItem(item: NotificationItem) {
        // The timestamp is set before the item joins the queue, so the next rebuild shows this
        // item's time.
        lastNotifyTime = TimeUtils.currentTimeMillis()
        items.add(item)
        isTalking = item.isExpired
        // Alert items are always shown; others are shown only for a known, unblocked contact, and
        // an unknown contact (null) suppresses showItem. In either case the item stays queued and
        // counts in the badge.
        if (item.count == 2) {
            hasAlert = true
            showItem(item)
        } else if (getContact()?.isBlocked() == false) {
            showItem(item)
        }
        updateNotification(null)
    }

    /**
     * Shows the passed [NotificationItem].
     */
    abstract fun showItem(notif: NotificationItem)

    abstract fun onClear()

    private fun isCurrentAccount(): Boolean {
        // False when there is no client or no signed-in account.
        return ClientHolder.getClient()?.account?.matchesAccountId(accountId) == true
    }

    private fun getAccountName(): String? {
        // Trimmed realm of the stored account, used as the notification subtext; null when the
        // account is not found.
        return CoreServices.accessors.accounts.findById(accountId)?.let { TextUtils2.trimmed(it.realm) }
    }

    private fun createActivityPendingIntent(): PendingIntent? {
        val intent = messageNotificationHelper.createActivityIntent(
            username,
            channel,
            accountId,
            connectChannelOnClick,
            isTalking,
        )
        // Each call takes a fresh request code, so pending intents for different notifications are
        // not merged. A RemoteException leaves the notification without a content intent.
        try {
            return PendingIntent.getActivity(context,
                CoreServices.accessors.crypto.nextRequestCode(),
                intent,
                getNotificationFlags())
        } catch (_: RemoteException) {
            return null
        }
    }

    private fun createDeleteIntent(): PendingIntent? {
        val intent = messageNotificationHelper.createDeleteIntent(username,
            channel,
            accountId,
            getContact()?.getId())
        try {
            return PendingIntent.getBroadcast(context,
                CoreServices.accessors.crypto.nextRequestCode(),
                intent,
                getNotificationFlags())
        } catch (_: RemoteException) {
            return null
        }
    }

    private fun getIconResId(): Int {
        // Priority order is talking, then alert, then plain text.
        if (isTalking) {
            return R.drawable.ic_notification
        }
        if (hasAlert) {
            return R.drawable.ic_alert
        }
        return R.drawable.ic_text
    }

    private fun getIconColor(): Int {
        return CoreServices.accessors.context.resources.getColor(R.color.ic_orange_light)
    }

    private fun releaseProfileImageHelper() {
        profileImageHelper?.release()
        profileImageHelper = null
    }

    private fun requestProfileImage() {
        // The listener turns each loaded image into a notification rebuild; images are requested
        // at the notification icon size in pixels.
        profileImageHelper = profileImageHelperFactory.get()
        if (profileImageHelper != null) {
            profileImageHelper?.addListener(object:ProfileImageHelperEvents {

                override fun onImageLoaded(image: ReferencedImage, contact: Contact) {
                    onProfileImageLoaded(image)
                }
            }, ViewUtils.dimenToPixels(com.seldezo.R.dimen.notification_icon_size))
        }
    }

    private fun updateProfileImageHelper() {
        // Missing settings count as DISABLED. The helper is created only when enabled and absent,
        // and released only when disabled and present.
        val s = uiManager.profileImageSize ?: ProfileImageHelper.ProfileImageSettings.DISABLED
        val needImage = s.isEnabled
        if (needImage && profileImageHelper == null) {
            requestProfileImage()
        } else if (!needImage && profileImageHelper != null) {
            releaseProfileImageHelper()
        }
    }

    private fun buildDisplayLines(forceShowDisplayNames: Boolean): ArrayList<CharSequence>? {
        // Stays null when the queue is empty rather than becoming an empty list; otherwise there
        // is one line per item in queue order.
        var lines: ArrayList<CharSequence>? = null
        synchronized(items) {
            for (item in items) {
                if (lines == null) {
                    lines = ArrayList()
                }
                lines!!.add(
                    item.getDisplayText(getContact()?.getName(), channel, itemDisplayNames, forceShowDisplayNames)
                )
            }
        }
        return lines
    }

    private fun buildMessageText(username: String): CharSequence {
        // Replaces the %name% placeholder in the localized text with the resolved display name.
        return StringUtils.replace(CoreServices.accessors.languageManager.getString("x_sent_you_a_message"), "%name%", username)
    }

    private fun getNotificationFlags(): Int {
        return PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    }

    private fun getProfileImage(contact: Contact?, hasConflictingNames: Boolean): ProfileImage? {
        val profileImageSize = uiManager.profileImageSize ?: ProfileImageHelper.ProfileImageSettings.DISABLED
        // No image when the icon cannot show one, the contact is unknown, or the settings hide
        // profile images.
        if (!notificationIcon.supportsImages() || contact == null || !profileImageSize.showsProfileImages()) {
            return null
        }
        // With conflicting names, the image is rendered from the name alone. With the helper
        // disabled, it is rendered from the contact. Either way it is a local bitmap at icon size.
        if (hasConflictingNames || !profileImageSize.isEnabled) {
            val profileImage = (if (hasConflictingNames) ContactImages.forName(contact.getName(), null, true) else ContactImages.forContact(contact, true))!!
            return ProfileImage(
                BitmapImage(ContactImages.renderBitmap(profileImage, ViewUtils.dimenToPixels(com.seldezo.R.dimen.notification_icon_size),
                true, 0f, 0f)), profileImage.name, profileImage.isRound)
        }
        // The helper may return null until its load completes; the listener then rebuilds the
        // notification with the loaded image.
        updateProfileImageHelper()
        return profileImageHelper?.getImage(contact, true, !notificationIcon.isCircularIcon, 0f, 0f)
    }

    /**
     * isTalking is left untouched here, unlike the other state fields.
     */
    private fun resetState() {
        items.clear()
        lastNotifyTime = 0L
        hasAlert = false
        notificationIcon.cancel()
        releaseProfileImageHelper()
        onClear()
    }

    private fun updateNotification(image: ReferencedImage?) {
        if (itemCount < 1) {
            CoreServices.accessors.logger.logDebug("(NOTIFICATION) No items remain for ${getContact()?.getName()}, removing notification")
            resetState()
            return
        }

        // Takes a reference on the caller's image for the duration of this rebuild; the final
        // release balances it.
        image?.addRef()

        val hasConflictingNames = nameConflicts.shouldNotify(this)

        val avatarImage = run {
            // The supplied image is dropped when there is none or names conflict, and the avatar
            // is computed afresh.
            if (image == null || hasConflictingNames) {
                image?.release()
                getProfileImage(getContact(), hasConflictingNames)
            } else {
                image
            }
        }

        // Uses the first item that carries a message. It falls back to the raw username when the
        // supplier yields no text.
        val displayName = itemDisplayNames
            .displayTextForContact(
                username,
                items.firstOrNull { it.message != null }?.message,
                hasConflictingNames,
            )
            ?.text?.toString() ?: username

        val contentText = buildMessageText(displayName)
        notificationIcon.setContentText(contentText)
        // The badge count appears only for two or more items: 1 item gives 0, 3 items give 3.
        notificationIcon.setNumber(if (itemCount < 2) 0 else itemCount)
        notificationIcon.setSmallIcon(getIconResId())
        notificationIcon.setLights(getIconColor(), LED_ON_MS, LED_OFF_MS)
        notificationIcon.setWhen(lastNotifyTime)
        notificationIcon.setLines(buildDisplayLines(hasConflictingNames))
        notificationIcon.setContentIntent(createActivityPendingIntent())
        notificationIcon.setDeleteIntent(createDeleteIntent())
        notificationIcon.setContentTitle(displayName)
        notificationIcon.setSubText(getAccountName())
        // The avatar is attached only when the icon supports images, yet its reference is released
        // below either way.
        if (notificationIcon.supportsImages()) {
            notificationIcon.setImage(avatarImage)
        }
        notificationIcon.show()

        // Releases the avatar after show, whether it came from the caller or from getProfileImage.
        avatarImage?.release()
    }

    private fun onProfileImageLoaded(image: ReferencedImage?) {
        // A null loaded image causes no rebuild.
        if (image == null) {
            return
        }
        updateNotification(image)
    }

    companion object {
        // times for led blink
        private const val LED_ON_MS = 2000
        private const val LED_OFF_MS = 500
    }
}
