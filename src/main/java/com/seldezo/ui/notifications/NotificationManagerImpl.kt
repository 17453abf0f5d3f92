/*
 * Keeps one notification per account, contact kind and contact name in a concurrent map, and
 * publishes how many exist through a subject seeded with 0. enqueueNotification is the entry point
 * for new items: it filters them through shouldShowNotification, creates a ContactNotification on
 * the first item for a key, records message markers on the right account, then adds the item. Each
 * ContactNotification plays alerts through one shared, lazily created SoundAlerter, keyed by its
 * map key. Settings callbacks stop sounds or prune the map, and each removal path clears a
 * notification before dropping it and then republishes the count.
 */
package com.seldezo.ui.notifications

import android.app.ActivityManager
import android.content.Context
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.accounts.EmptyAccount
import com.seldezo.client.core.ClientCore
import com.seldezo.client.core.messages.EmergencyMessage
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.AnalyticsSource
import com.seldezo.events.Event
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.messages.MessageNotificationManagerSettingsEvents
import com.seldezo.notifications.NotificationItem
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.StringUtils
import com.seldezo.ui.notifications.soundplayer.AlertPlayer
import com.seldezo.util.Signal
import com.seldezo.util.StringHelper
import com.seldezo.utils.TextUtils2
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.max
import kotlin.math.min

/**
 * Provides core integration for notifications.
 *
 * @param appContext The application context.
 */
class NotificationManagerImpl
@Inject
constructor(
  @ApplicationContext private val appContext: Context,
  private val uiManagerProvider: Lazy<UiManager>,
  private val profileImageHelperProvider: Provider<ProfileImageHelper>,
  private val config: Config,
  private val logger: Logger,
  private val accountsProvider: Lazy<Accounts>,
  private val messageManagerProvider: Lazy<MessageManager>,
  private val contactSelectorProvider: Lazy<ContactSelector>,
  private val languageManagerProvider: Lazy<LanguageManager>,
  private val displayNamesProvider: Lazy<DisplayNames>,
  private val messageNotificationHelperProvider: Lazy<NotificationIntents>
) : MessageNotificationManager, MessageNotificationManagerSettingsEvents {
  companion object {
    /**
     * Lower and upper bounds, in milliseconds, that getAlertDurationMs clamps the configured alert
     * interval to.
     */
    private const val MIN_DELAY_MS = 10000L

    private const val MAX_DELAY_MS = 120000L

    @JvmStatic
    fun warmUp() {
    }
  }

  // Goes through getAlertPlayer, so calling it before any alert has played creates the player
  // first.
  private fun stopAlertSound() =
    getAlertPlayer().stop()

  // Created on first use by getAlertPlayer and shared by every ContactNotification through its
  // outer reference.
  private var alertPlayer: AlertPlayer? = null

  /**
   * A map of active notifications in progress indexed by key.
   */
  private val notificationsByKey = ConcurrentHashMap<String, NotificationBase>()

  /**
   * A reactive subject that emits the number of active notifications.
   */
  private val countSubject = BehaviorSubject.create<Int>().also { it.onNext(0) }

  /**
   * Prunes notifications according to the notification reception setting:
   * - `"none"`: prunes all notifications.
   * - `"users"`: prunes channel notifications only.
   *
   * Notifications left without items are removed and the new count is published.
   */
  private fun pruneNotifications() {
    val reception: String = config.notificationReception().value

    // reduceChannels includes reduceAll, so with reception "none" both are true and with "users"
    // only reduceChannels is; any other value returns at the check below and leaves the map
    // untouched.
    val reduceAll = TextUtils2.compare(reception, "none") == 0
    val reduceChannels = reduceAll || TextUtils2.compare(reception, "users") == 0

    if (!reduceAll && !reduceChannels) {
      return
    }

    // Every entry whose item count is below 1 is removed, even one not pruned in this pass.
    // Example: with "users", a user notification keeps its items and stays, while a channel
    // notification left with no items after removeNonAlertItems is removed.
    val iter = notificationsByKey.entries.iterator()

    while (iter.hasNext()) {
      val notification = iter.next().value

      if (reduceAll || (reduceChannels && notification.channel)) {
        notification.removeNonAlertItems()
      }

      if (notification.itemCount < 1) {
        iter.remove()
      }
    }

    observeCount().onNext(count)
  }

  private fun createAlertPlayer(): AlertPlayer =
    SoundAlerter()

  // Creates the SoundAlerter once and caches it in alertPlayer; later calls return the same
  // instance.
  private fun getAlertPlayer(): AlertPlayer =
    alertPlayer ?: createAlertPlayer().also { alertPlayer = it }

  // Calls refresh on each notification but leaves the map and the published count unchanged.
  private fun stopAllPlaybacks() {
    for (entry in notificationsByKey) {
      entry.value.refresh()
    }
  }

  /**
   * Returns the title of the current UI manager UI.
   */
  private fun getCurrentUserName(): String =
    uiManagerProvider.get().title

  override fun onShowTextChanged() {
    stopAlertSound()
  }

  // Stops the shared player first, then prunes by the current reception setting.
  override fun onSoundChanged() {
    stopAlertSound()
    pruneNotifications()
  }

  // WeakSettingsListener calls this when the reception setting changes, so pruning re-runs against
  // the new value.
  override fun onVibrateChanged() {
    pruneNotifications()
  }

  override fun onShowNameChanged() {
    stopAllPlaybacks()
  }

  private fun unwrapAccount(account: Account): Account =
    account

  private fun getContactList(account: Account): ContactList =
    account.contacts

  // Sums item counts, not notifications, and only for accounts that findByDeviceId returns with
  // isMuted false; an unknown account yields null, which is not equal to false, so its items are
  // skipped. Example: two notifications with 3 and 2 items, the second on a muted account, give 3.
  fun getUnreadCount(): Int {
    var count = 0
    for (n in notificationsByKey) {
      val notification = n.value
      val isActive = accountsProvider.get().findByDeviceId(notification.accountId)?.isMuted == false
      if (!isActive) {
        continue
      }
      count += notification.itemCount
    }
    return count
  }

  override fun observeCount(): Subject<Int> = countSubject

  // Counts notifications, one per key, not the items inside them; this is the value each removal
  // path publishes.
  override val count: Int get() = notificationsByKey.size

  // Clears each notification before emptying the map, then publishes 0 directly.
  override fun refresh() {
    for (notification in notificationsByKey) {
      val value = notification.value
      value.clear()
    }
    notificationsByKey.clear()
    observeCount().onNext(0)
  }

  override fun addNotification(item: NotificationItem, contactName:String, accountId:String) {
    enqueueNotification(item, contactName, accountId)
  }

  // Matches by accountId with TextUtils2.compare, clearing and removing each match; the count is
  // published once after the loop, even when nothing matched.
  override fun removeAccountNotifications(accountId: String) {
    val iter = notificationsByKey.entries.iterator()
    while (iter.hasNext()) {
      val value: NotificationBase = iter.next().value
      if (TextUtils2.compare(accountId, value.accountId) == 0) {
        value.clear()
        iter.remove()
      }
    }

    observeCount().onNext(count)
  }

  // Joins account id, kind and contact name with newlines, so the same name as a user and as a
  // channel gets separate entries. Example: account "a1", channel false, contact "bob" gives
  // "a1\nuser\nbob".
  private fun buildNotificationKey(contactName: String, channel: Boolean, accountId: String): String =
    buildString {
      append(StringUtils.emptyIfNull(accountId))
      append("\n")
      append(if (channel) "channel" else "user")
      append("\n")
      append(contactName)
    }

  // Returns without publishing when no notification exists for the key.
  override fun removeNotification(contactName: String, channel: Boolean, accountId: String) {
    val key = buildNotificationKey(contactName, channel, accountId)
    val value = notificationsByKey[key] ?: return
    value.clear()
    notificationsByKey.remove(key)
    observeCount().onNext(count)
  }

  // Looks up the notification under the secondary account's sessionId; a missing or empty name or
  // sessionId makes this a no-op.
  override fun onContactUpdated(contact: Contact) {
    val name = contact.getName() ?: return
    val contactName = StringHelper.nullIfEmpty(name) ?: return
    val accountName = StringHelper.nullIfEmpty(accountsProvider.get().secondaryAccount.sessionId) ?: return
    removeNotification(contactName, contact.isChannel(), accountName)
  }

  override fun addContactNotification(item: NotificationItem, contactName:String?) {
    if (contactName.isNullOrEmpty()) {
      return
    }
    val account = accountsProvider.get().secondaryAccount
    // Enqueues only when the item has no timestamp or the secondary account has no marker yet for
    // this contact, kind, timestamp and count. The copy is stored with timestamp 0, so
    // enqueueNotification will not record a marker for it again.
    if (item.timestamp == 0L || !account.settings.hasMessageMarker(contactName, item.channelUser != null, item.timestamp, item.count)) {
      val storedItem = NotificationItemImpl(item.count, item.channelUser, 0L, item.senderName, languageManagerProvider.get(), item.key)
      storedItem.message = item.message
      enqueueNotification(storedItem, contactName, StringUtils.emptyIfNull(account.sessionId))
    }
  }

  // Removes items whose id matches item.key from an existing notification; the entry stays in the
  // map and the count is not republished, even if it ends up empty.
  override fun updateNotificationText(item: NotificationItem, contactName:String, accountId:String) {
    if (item.key != null) {
      val key = buildNotificationKey(contactName, item.channelUser != null, accountId)
      val notification = notificationsByKey[key]
      if (notification != null) {
        notification.removeItemsById(item.key ?: "")
      }
    }
  }

  // Acts only for a SignInCompletedEvent from an account switch, and only once the secondary
  // account matches accountId; it then selects the named contact.
  private fun handleSignInCompleted(e: Event, accountId:String, contactName:String) {
    val signInEvent: SignInCompletedEvent = e as? SignInCompletedEvent ?: return
    if (signInEvent.analytics?.source != AnalyticsSource.ACCOUNT_SWITCH) {
      return
    }
    val sa = accountsProvider.get().secondaryAccount
    if (!sa.matchesAccountId(accountId)) {
      return
    }
    val contact = sa.contacts.findContact(contactName, 0) ?: return
    contactSelectorProvider.get().setSelectedContact(contact)
  }

  // Returns true when the item must be dropped, since enqueueNotification returns on true. Checks
  // run in order: no client, or foreground with a muted UI, drops it; type 2 is then kept whatever
  // the reception; a channel item under "users" or anything under "none" is dropped; an item for
  // an account other than the client's is kept; otherwise it is dropped when the client cannot
  // open that chat.
  private fun shouldShowNotification(messageType:Int, contactName: String?, author:ChannelUser?, accountId: String): Boolean {
    val p: ClientCore = ClientHolder.getClient() ?: return true
    if (isAppInForeground(appContext) && uiManagerProvider.get().isMutedState) {
      return true
    }

    if (messageType == 2) {
      return false
    }

    val reception: String = CoreServices.getConfig().notificationReception().value
    if (author != null && TextUtils2.compare(reception, "users") == 0) {
      return true
    }
    if (TextUtils2.compare(reception, "none") == 0) {
      return true
    }

    if (TextUtils2.compare(accountId, p.getAccount().sessionId) != 0) {
      return false
    }

    return !p.canOpenChat(contactName, author != null)
  }

  // Reports true only when a process named exactly as the package has foreground importance; a
  // null process list gives false.
  private fun isAppInForeground(context: Context): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningAppProcessInfo = am.runningAppProcesses ?: return false
    val packageName = context.packageName
    for (process in runningAppProcessInfo) {
      if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        if (process.processName == packageName) {
          return true
        }
      }
    }
    return false
  }

  private fun enqueueNotification(item: NotificationItem, contactName: String, accountId: String) {
    val account = accountsProvider.get().secondaryAccount

    // An empty accountId is only logged; the item still proceeds with that id in its key.
    if (accountId.isEmpty()) {
      logger.logDebug("(NOTIFICATION) Attempting to add a notification without an account id. Current account id is ${account.sessionId}")
    }

    if (shouldShowNotification(item.count, contactName, item.channelUser, accountId)) {
      return
    }

    // Unknown accounts fall back to EmptyAccount.instance, and the display name factory receives
    // lambdas over this account.
    val prevAccount = accountsProvider.get().findByDeviceId(accountId) ?: EmptyAccount.instance
    val factory = NotificationDisplayNameFactory(
            { unwrapAccount(prevAccount) },
            { getContactList(prevAccount) },
            displayNamesProvider.get(),
            config)

    val key = buildNotificationKey(contactName, item.channelUser != null, accountId)
    val isGroup = item.isGroup
    var notification = notificationsByKey[key]

    val manager = messageManagerProvider.get()
    // The first item for a key creates the notification and publishes the new count; later items
    // reuse it.
    if (notification == null) {
      notification = ContactNotification(
        contactName,
        item.channelUser != null,
        isGroup,
        accountId,
        factory,
        manager,
        this,
        key,
        appContext,
        uiManagerProvider.get(),
        profileImageHelperProvider,
        NotificationFilter(CoreServices.getConfig()),
        getCurrentUserName(),
        messageNotificationHelperProvider.get()
      )

      notificationsByKey[key] = notification

      observeCount().onNext(count)
    }

    // Items with a timestamp are recorded in one place: on the secondary account if it matches,
    // or, for another account, either by waiting for an account-switch sign-in when the item is
    // expired or by recordMessage on that account when it has SSO enabled.
    if (item.timestamp != 0L) {
      if (account.matchesAccountId(accountId)) {
        account.settings.markMessage(contactName, item.channelUser != null, item.timestamp, item.count)
      }
      else {
        if (item.isExpired) {
          CoreServices.getPttBus().subscribeToCode(1) { e -> handleSignInCompleted(e, accountId, contactName) }
        }
        else {
          if (prevAccount.isSsoEnabled) {
            prevAccount.recordMessage(contactName, item.channelUser != null, item.timestamp, item.count)
          }
        }
      }
    }

    // Added last, after any new notification is registered and the marker is recorded.
    notification.addItem(item)
  }

  // Shared player for every ContactNotification; item.count selects which alerter call is made.
  class SoundAlerter : AlertPlayer() {
    override fun playAlert(item: NotificationItem, channel: Boolean) {
      val alerter: Alerter = CoreServices.getAlerter()

      // Hands dispatchAlert to the power manager's execute together with a label.
      CoreServices.getPowerManager().execute({ dispatchAlert(item, alerter, channel) }, "message notification alert")
    }

    private fun dispatchAlert(
      item: NotificationItem,
      alerter: Alerter,
      channel: Boolean,
    ) {
      // Values other than 1, 2, 4096, 8 and 512 play nothing; for 4096 the channel flag picks
      // between two alerter calls.
      when (item.count) {
        1 -> {
          alerter.canPlay(null)
        }

        2 -> {
          playMessageAlert(item, channel, alerter)
        }

        4096 -> if (channel) {
          alerter.isSuppressed(null)
        } else {
          alerter.isRingingFor(null)
        }

        8 -> {
          alerter.finishFor(null)
        }

        512 -> {
          alerter.isMutedFor(null)
        }
      }
    }

    private fun playMessageAlert(item: NotificationItem, channel: Boolean, alerter: Alerter) {
      // An EmergencyMessage with alerts enabled takes its own call regardless of channel; any
      // other message splits on channel.
      val em: EmergencyMessage? = item.message as? EmergencyMessage
      if (em?.isAlertEnabled == true) {
        alerter.hasAlertFor(null)
      } else {
        if (channel) {
          alerter.isActiveFor(null)
        } else {
          alerter.hasPendingAlert(null as Signal?)
        }
      }
    }

    /**
     * Only type 2 repeats per the config, and a configured value below 1 means Integer.MAX_VALUE.
     * Example: 0 gives MAX_VALUE, 3 gives 3, and any other type gives 1.
     */
    override fun getRepeatCount(type: Int, channel: Boolean): Int {
      if (type != 2) {
        return 1
      }
      val config: Config = CoreServices.getConfig()
      val repeatCount: Int = if (channel) config.channelAlertRepeatCount().value else config.userAlertRepeatCount().value
      return if (repeatCount < 1) { Integer.MAX_VALUE } else { repeatCount }
    }

    override fun getAlertDurationMs(type: Int, channel: Boolean): Long {
      if (type != 2) {
        return 0
      }
      val config: Config = CoreServices.getConfig()
      // Seconds from config are widened to Long before multiplying, then clamped; other types
      // return 0 above. Example: 5 s gives 5000 then 10000, 300 s gives 300000 then 120000, and 60
      // s stays 60000.
      var d: Long = (if (channel) config.channelAlertInterval().value else config.userAlertInterval().value).toLong() * 1000L
      d = max(MIN_DELAY_MS, d)
      d = min(MAX_DELAY_MS, d)
      return d
    }
  }

  // One notification per map key; it plays and removes alerts through the outer manager's shared
  // player, using its key as the player key.
  class ContactNotification(
    contactName: String,
    channel: Boolean,
    isGroup: Boolean,
    accountId: String,
    displayNames: NotificationDisplayNameFactory,
    private val manager: MessageManager?,
    private val outer: NotificationManagerImpl,
    private val key: String,
    context: Context,
    uiManager: UiManager,
    profileImageHelperProvider: Provider<ProfileImageHelper>,
    filter: NotificationFilter,
    currentUserName: String,
    intents: NotificationIntents,
  ) : NotificationBase(
    context,
    contactName,
    channel,
    isGroup,
    accountId,
    uiManager,
    displayNames,
    profileImageHelperProvider,
    filter,
    currentUserName,
    intents
  ) {

    override fun showItem(notif: NotificationItem) {
      val mm: MessageManager? = manager
      // When no MessageManager is present the null-safe check is false, so the alert still plays.
      if (mm?.isListening == true) {
        return
      }

      outer.getAlertPlayer().playItem(key, notif, channel)
    }

    /**
     * Drops this key from the shared player when the notification is cleared.
     */
    override fun onClear() {
      outer.getAlertPlayer().removeKey(key)
    }
  }
}
