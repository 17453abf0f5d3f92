/*
 * Describes one candidate login server by its address, throttle flag and backup flag. Equality and
 * hashing use all three values, while ordering uses the address alone.
 */
package com.seldezo.client.core.login

import com.seldezo.core.ServerAddress
import com.seldezo.util.DeferredTrigger

data class LoginServer(
  val address: ServerAddress,
  val throttle: Boolean,
  val isBackupServer: Boolean
) : Comparable<LoginServer> {

  /**
   * This trigger is not part of equals or hashCode, so two equal servers can still hold separate
   * throttle state.
   */
  val throttleState = DeferredTrigger()

  override fun hashCode(): Int {
    var hc = address.hashCode()
    hc = hc * 31 + throttle.hashCode()
    hc = hc * 31 + isBackupServer.hashCode()
    return hc
  }

  override fun toString(): String = address.toString()

  /**
   * Two servers that differ only in their flags compare as 0 here, even though equals reports them
   * as different.
   */
  override fun compareTo(other: LoginServer): Int {
    return ServerAddress.addressComparator().compare(address, other.address)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    val o = other as? LoginServer ?: return false
    if (address != o.address) {
      return false
    }
    if (throttle != o.throttle) {
      return false
    }
    return isBackupServer == o.isBackupServer
  }
}
