/*
 * Carries one login attempt's outcome: the account, the server reached and its backup flag, the
 * contact list event, and optional alternate servers, profile server and session.
 */
package com.seldezo.client.core.login

import com.seldezo.accounts.Account
import com.seldezo.client.core.events.ContactListEvent2
import com.seldezo.core.ServerAddress

data class LoginAttemptResult(
  val account: Account,
  val address: ServerAddress,
  val backupServer: Boolean,
  val contactListEvent: ContactListEvent2,
  val alternateServers: Array<ServerAddress>?,
  val profileServer: String?,
  val loginResponse: LoginSession?
)
