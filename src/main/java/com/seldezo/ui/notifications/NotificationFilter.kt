package com.seldezo.ui.notifications

import com.seldezo.client.contacts.ContactUser
import com.seldezo.config.Config

/**
 * Decides whether a notification stack should raise an alert based on its items.
 *
 * @param config The config instance used for accessing application settings.
 */
class NotificationFilter(private val config: Config) {

  /**
   * Determines whether an alert for the provided notification stack should be shown.
   *
   * Returns `true` only if all of the following are true:
   * - The filter setting is enabled in the config.
   * - The first item with text comes from a blocked user.
   * - Another item in the stack has a non-empty text that differs from that item's text.
   *
   * @param notification The core notification containing a stack of messages.
   * @return `true` if an alert should be shown; `false` otherwise.
   */
  fun shouldNotify(notification: NotificationBase): Boolean {
    if (!config.notificationFilterEnabled().value) {
      return false
    }

    // Without any item that has text, the stack never alerts.
    val message = notification.items.firstOrNull { !(it.message?.text.isNullOrEmpty()) }?.message ?: return false

    val contact = message.contact
    if (contact !is ContactUser || !contact.isBlocked()) {
      return false
    }

    // Repeats of the first text do not count. Texts "hi","hi" give 0 (false), while "hi","yo" give
    // 1 (true).
    val nonEmptyMessageTextCount = notification.items
      .count { item ->
        val text = item.message?.text
        text != null && text.isNotEmpty() && message.text != text
      }

    return nonEmptyMessageTextCount > 0
  }
}
