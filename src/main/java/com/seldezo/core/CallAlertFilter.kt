/*
 * Declares a filter that decides whether a text message raises an alert, records alerts, and keeps
 * or looks up a response per contact and command.
 */
package com.seldezo.core

import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.TextMessage

interface CallAlertFilter {
    fun resetAlerts()
    fun flushAlerts()
    fun getResponse(contactId: String, command: String): String?
    fun shouldAlert(message: TextMessage, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean
    fun recordAlert(username: String, author: ChannelUser?, message: String?, timestamp: Long, id: Int)
    fun storeResponse(contactId: String, command: String, response: String?)
}
