package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * A message (for example a location) sent to [contact], as posted to the plug-ins.
 */
class PlugInMessageEvent(val contact: Contact, val historyItem: HistoryItem?)
