package com.seldezo.client.core.messages

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.AudioHistoryItem
import com.seldezo.client.recents.RecentsItem
import com.seldezo.core.CoreServices
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageHistoryEvent
import com.seldezo.util.TimeUtils

class AlertMessageHandler(environment: MessageEnvironment) : AbstractMessageHandler<AlertMessage>(environment) {

  override fun accept(message: AlertMessage, environment: MessageEnvironment): Boolean {
    val contact = message.contact
    val status = contact.getStatus()
    // Contacts that are not BaseContact2 are dropped; when status is nonzero the message also
    // needs a positive textId and an author, and a channel's a positive alert level (a user's
    // alert has none: the parser gives it 0).
    if (contact !is BaseContact2 || (status != 0 && (message.textId <= 0 || (contact is ChannelContact && message.alertLevel <= 0) || message.author == null)) || !environment.callAlertFilter.shouldAlert(message, true, false)) {
      return false
    }
    CoreServices.accessors.resolveAnalyticsController().log("Incoming alert from ${contact}")
    val historyList = environment.historyList
    // Analytics are tracked before the duplicate checks, so an alert rejected below is still
    // counted.
    for (event in MessageAnalyticsEvent.createAlertReceived(contact, message.textBody, message.historyId, message.time, message.isOutgoing, message.isDeleted)) {
      environment.analytics.track(event)
    }
    val historyItem: AudioHistoryItem?
    val lastHistoryName: String?
    if (historyList != null) {
      // An existing history item for this name and subchannel means the alert is already stored,
      // so no recents entry or event is added.
      if (contact is ContactUser && historyList.findUserItem(contact.getName().orEmpty(), message.subchannel, true) != null) {
        return false
      }
      if (contact is ChannelContact && historyList.findChannelItem(contact.getName().orEmpty(), message.subchannel, true) != null) {
        return false
      }
      val audioHistoryItem = AudioHistoryItem(true, message)
      // the row and its date header read the timestamp, the constructor sets only the item's time
      audioHistoryItem.setTimestamp(audioHistoryItem.getTime())
      historyItem = audioHistoryItem
      historyList.addItem(audioHistoryItem)
      // Uses the item's own id when present, otherwise a new id from the history list.
      lastHistoryName = historyItem.getHistoryId() ?: environment.crypto.generateId()
    } else {
      // With no history list, a generated id stands in as the history name.
      lastHistoryName = environment.crypto.generateId()
      historyItem = null
    }
    val recentsItem = RecentsItem(2, contact.getId(), message.time, true, message.textBody, status, contact.getName(), contact.getDisplayName(), lastHistoryName ?: "")
    // RecentsItem keeps the author as its user, the subchannel as its badge and the alert level
    // as its category.
    recentsItem.setUser(message.author)
    recentsItem.setBadge(message.subchannel)
    recentsItem.setTimestamp(TimeUtils.getSyncedTime())
    recentsItem.contact = contact
    recentsItem.category = message.alertLevel
    environment.recents.add(recentsItem)
    // Only status-0 contacts with a non-empty subchannel are surfaced; in the background only
    // recents and history are updated.
    if (message.subchannel.length > 0 && status == 0) {
      if (!environment.isInBackground) {
        environment.sendHistoryItem(contact, historyItem, 2, message.subchannel, lastHistoryName, false)
      } else {
        environment.recents.updateLastMessage(contact, lastHistoryName, false)
        historyList?.updateItem(historyItem)
      }
    }
    if (environment.alertsEnabled && !contact.isMuted()) {
      environment.alerter.playMessageAlert(contact, message.author, message.textBody)
    }
    // Posted even when no alert sound plays.
    environment.pttBus.post(MessageHistoryEvent(message, lastHistoryName, 51))
    return true
  }
}
