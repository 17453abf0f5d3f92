/*
 * Receives push payloads as Bundles, decides whether each belongs to the signed-in session or to
 * another stored account, and turns it into a message notification or a UI action. onNotification
 * is the entry point: it drops pushes while the screen states contain lockedOut, sends pushes for
 * other stored accounts straight to dispatchByType, and passes the rest through
 * handleSessionNotification, which may reconnect or check the user instead. dispatchByType picks
 * one handler by the "type" string; each handler checks push and feature settings, resolves the
 * account and hands a NotificationItemImpl to MessageNotificationManager. The injected managers
 * are Lazy, so each is obtained only when get() is first called.
 */
package com.seldezo.ui.notifications

import android.os.Bundle
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.contacts.CrossLink
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.core.SignInPath
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.StringUtils
import com.seldezo.plugins.PluginRegistry
import com.seldezo.util.TextUtils2
import dagger.Lazy
import javax.inject.Inject

class PushNotificationHandler @Inject constructor(private val logger: Logger,
	private val pluginRegistry: Lazy<PluginRegistry>, private val messageNotificationManagerProvider: Lazy<MessageNotificationManager>, private val uiManagerProvider: Lazy<UiManager>) : PushNotificationProcessor {

	/**
	 * When false, pushes for other accounts are dropped, and session pushes are not dispatched
	 * while the client is in offline mode.
	 */
	override var isEnabled = true

	override fun onNotification(notification: Bundle) {
		val clientFacade = ClientHolder.getClient()
		if (clientFacade == null) return

		// The two negations cancel, so the push is skipped exactly when the current screen states
		// contain lockedOut.
		if (!pluginRegistry.get().screenStates.value.contains(SignInPath.lockedOut).not()) {
			CoreServices.accessors.logger.logDebug("(PUSH) Skipping incoming push (app locked out)")
			return
		}

		val ownAccountId = StringUtils.nullIfEmpty(notification.getString("pn"))
		val account = clientFacade.account
		// An absent or empty "pn" counts as the signed-in account; otherwise the id must match it,
		// so a "pn" naming a second stored account makes isInternal false.
		val isInternal = ownAccountId == null || account.matchesAccountId(ownAccountId)
		if (!isInternal) {
			// Pushes for another account bypass the connection checks in handleSessionNotification
			// and are dispatched only if that account is stored locally and isEnabled is true.
			val accountSettings = CoreServices.accessors.accounts.findById(ownAccountId)
			if (accountSettings == null) return
			if (!isEnabled) return
			dispatchByType(notification)
			return
		}

		handleSessionNotification(notification)
	}


	/**
	 * Returns the account to file the notification under, or null to drop it: with no "pn", the
	 * current session id (null if it is empty or there is no client); with a matching "pn", that
	 * id; otherwise the id only when it names a stored account.
	 */
	private fun resolveAccount(notification: Bundle): String? {
		val accountId = StringUtils.nullIfEmpty(notification.getString("pn"))
		val clientFacade = ClientHolder.getClient()
		if (StringUtils.isNullOrEmpty(accountId)) return StringUtils.nullIfEmpty(clientFacade?.account?.sessionId)
		if (clientFacade?.account?.matchesAccountId(accountId) == true) return accountId
		return accountId.takeIf { CoreServices.accessors.accounts.findById(it) != null }
	}

	/**
	 * A missing or unparsable "id" yields 0, so "42" gives 42 and "4x" gives 0; parse errors never
	 * reach the caller.
	 */
	private fun getMessageId(notification: Bundle): Long =
		notification.getString("id")?.let { try { java.lang.Long.parseLong(it) } catch (ignored: Throwable) { 0L } } ?: 0L

	private fun handleSessionNotification(notification: Bundle) {
		val clientFacade = ClientHolder.getClient()
		if (clientFacade == null) return

		val messageType = StringUtils.emptyIfNull(notification.getString("type"))
		val isJoinNotification = messageType == "j"

		// In this state anything but a join notification only triggers a user check or a reconnect
		if (clientFacade.isDisconnected() && !isJoinNotification) {
			val command = notification.getString("command")
			// Only the exact command "check_user" triggers checkUser; a missing or any other
			// command falls through to reconnect.
			if (!StringUtils.isNullOrEmpty(command) && command == "check_user") {
				clientFacade.checkUser()
			}
			else {
				clientFacade.reconnect()
			}
			return
		}

		val connectToOfflineServer = isEnabled
		// Connected session pushes are shown only when the client always shows contacts, and in
		// offline mode only when isEnabled is also true.
		if (clientFacade.isAlwaysShowContacts() && (!clientFacade.isOfflineMode || connectToOfflineServer)) {
			dispatchByType(notification)
		}
	}

	private fun handleChannelAlert(notification: Bundle) {
		val channelName = notification.getString("channel")
		if (StringUtils.isNullOrEmpty(channelName)) return logger.logDebug("(PUSH) Skipping incoming channel alert (no name)")
		val accessors = CoreServices.accessors
		if (!accessors.config.pushNotificationsEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming alert from channel $channelName (push disabled)")

		val accountId = resolveAccount(notification)
		if (accountId == null) return logger.logDebug("(PUSH) Skipping incoming alert from channel $channelName (no account)")
		val userName = notification.getString("username")
		// An author is built only when "username" is present; the cross-link and original sender
		// are attached only when "crosslink" text is present, otherwise both are null.
		val userDisplayName = if (StringUtils.isNullOrEmpty(userName)) null else {
			val authorFullName = notification.getString("author_full_name")
			val crossLinkText = notification.getString("crosslink")
			val hasCrossLink = !StringUtils.isNullOrEmpty(crossLinkText)
			ContactAuthor.create(userName, authorFullName, 0, 0,
				if (hasCrossLink) CrossLink.parse(crossLinkText, notification.getString("company_name"), notification.getString("company_logo")) else null,
				if (hasCrossLink) notification.getString("original_sender") else null)
		}
		val message = notification.getString("message")
		// The channel name, not a user name, is the key passed to addNotification, with any author
		// carried inside the item.
		logger.logDebug("(PUSH) Incoming alert from channel $channelName")
		// The non-empty name check above makes channelName non-null here.
		messageNotificationManagerProvider.get().addNotification(
			NotificationItemImpl(2, userDisplayName, getMessageId(notification), message, accessors.languageManager),
			channelName!!, accountId)
	}

	private fun dispatchByType(notification: Bundle) {
		// Type "j" reuses the text handler with the join flag, and any other value, including a
		// missing type, is handled as voice.
		when (StringUtils.emptyIfNull(notification.getString("type"))) {
			"i" -> handleImage(notification)
			"c" -> handleChannelAlert(notification)
			"t" -> handleTextNotification(notification)
			"j" -> handleTextNotification(notification, invitedCoworkerJoined = true)
			"a" -> handleUserAlert(notification)
			"l" -> handleLocation(notification)
			else -> handleVoice(notification)
		}
	}

	private fun handleVoice(notification: Bundle) {
		val userName = TextUtils2.nullIfEmpty(notification.getString("username"))
		if (userName == null) return logger.logDebug("(PUSH) Skipping incoming user voice (no name)")

		// Here the account is resolved before the push setting is checked; either failure drops
		// the push.
		val accountId = resolveAccount(notification)
		if (accountId == null) return logger.logDebug("(PUSH) Skipping incoming voice from user $userName (no account)")
		val accessors = CoreServices.accessors
		val config = accessors.config
		if (!config.pushNotificationsEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming voice from user $userName (push disabled)")

		val clientFacade = ClientHolder.getClient()
		// For the signed-in account, online and with activateOnIncomingVoice set, the user is
		// shown in the UI and no notification is added.
		if (clientFacade != null && clientFacade.account?.matchesAccountId(accountId) == true && !clientFacade.isOfflineMode && config.activateOnIncomingVoice().value!!) {
			logger.logDebug("(PUSH) Incoming voice from user $userName")
			uiManagerProvider.get().showUser(userName)
			return
		}

		logger.logDebug("(PUSH) Incoming audio from user $userName")
		// Voice notifications carry no message text, only the message id and type code 1.
		messageNotificationManagerProvider.get().addNotification(
			NotificationItemImpl(1, null, getMessageId(notification), null, accessors.languageManager),
			userName, accountId)
	}

	private fun handleUserAlert(notification: Bundle) {
		val userName = notification.getString("username")
		if (StringUtils.isNullOrEmpty(userName)) return logger.logDebug("(PUSH) Skipping incoming user alert (no name)")
		val accessors = CoreServices.accessors
		if (!accessors.config.pushNotificationsEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming alert for user $userName (push disabled)")
		// The Elvis return drops the alert when no account resolves.
		val accountId = resolveAccount(notification)
			?: return logger.logDebug("(PUSH) Skipping incoming user alert as there's no account")

		val message = notification.getString("message")
		logger.logDebug("(PUSH) Incoming alert from user $userName")
		// The empty check above guarantees userName is non-null for the !!.
		messageNotificationManagerProvider.get().addNotification(NotificationItemImpl(
			2, null, getMessageId(notification), message, accessors.languageManager),
			userName!!, accountId)
	}

	private fun handleImage(notification: Bundle) {
		val userName = notification.getString("username")
		if (StringUtils.isNullOrEmpty(userName)) return logger.logDebug("(PUSH) Skipping incoming user alert (no name)")

		val accessors = CoreServices.accessors
		val config = accessors.config
		if (!config.pushNotificationsEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming alert from user $userName (push disabled)")
		// Images need both the general push setting and imageMessagesEnabled; either being off
		// drops the push before the account is resolved.
		if (!config.imageMessagesEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming alert from user $userName (images disabled)")

		val accountId = resolveAccount(notification)
		if (accountId == null) return logger.logDebug("(PUSH) Skipping incoming image from user $userName (no account)")

		logger.logDebug("(PUSH) Incoming image from user $userName")
		messageNotificationManagerProvider.get().addNotification(
			NotificationItemImpl(8, null, getMessageId(notification), null, accessors.languageManager),
			userName!!, accountId)
	}

	private fun handleLocation(notification: Bundle) {
		val userName = notification.getString("username")
		if (StringUtils.isNullOrEmpty(userName)) return logger.logDebug("(PUSH) Skipping incoming user location (no name)")

		val accessors = CoreServices.accessors
		if (!accessors.config.pushNotificationsEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming location from user $userName (push disabled)")

		val accountId = resolveAccount(notification)
		if (accountId == null) return logger.logDebug("(PUSH) Skipping incoming location from user $userName (no account)")

		// Unlike image and voice items, location items carry the "message" text.
		val message = notification.getString("message")
		logger.logDebug("(PUSH) Incoming location from user $userName")
		messageNotificationManagerProvider.get().addNotification(NotificationItemImpl(
			512, null, getMessageId(notification), message, accessors.languageManager),
			userName!!, accountId)
	}

	private fun handleTextNotification(notification: Bundle, invitedCoworkerJoined: Boolean = false) {
		val userName = notification.getString("username")
		if (StringUtils.isNullOrEmpty(userName)) return logger.logDebug("(PUSH) Skipping incoming text voice (no name)")

		val accessors = CoreServices.accessors
		val config = accessors.config
		if (!config.pushNotificationsEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming text from user $userName (push disabled)")
		// Texts and join notices both need textMessagesEnabled, so a join notice is dropped when
		// texts are off.
		if (!config.textMessagesEnabled().value!!) return logger.logDebug("(PUSH) Skipping incoming text from user $userName (texts disabled)")

		val accountId = resolveAccount(notification)
		if (accountId == null) return logger.logDebug("(PUSH) Skipping incoming text from user $userName (no account)")

		val message = notification.getString("message")
		// The flag changes only the log line and the handled state below.
		val prefix = if (invitedCoworkerJoined) {
			"(PUSH) User $userName accepted invitation"
		}
		else {
			"(PUSH) Incoming text from user $userName"
		}

		logger.logDebug(prefix)
		val item = NotificationItemImpl(4096,
			null, getMessageId(notification), message, accessors.languageManager)
		// A join notification is added already marked handled; ordinary texts are added as
		// unhandled.
		item.setHandled(invitedCoworkerJoined)
		messageNotificationManagerProvider.get().addNotification(item, userName!!, accountId)
	}

}
