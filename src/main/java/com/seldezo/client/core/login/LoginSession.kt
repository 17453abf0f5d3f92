/*
 * Holds one login session's socket, server, account and optional public key, along with the fields
 * of the server's JSON reply. The getters return defaults until parseJson has run: zero, false,
 * empty strings, an empty JSON object and protocol version 1. After parseJson they return the
 * reply values. Each later call to parseJson replaces every reply field.
 */
package com.seldezo.client.core.login

import com.seldezo.accounts.Account
import com.seldezo.core.ServerAddress
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.network.SocketTcp
import org.json.JSONObject
import kotlin.math.max

class LoginSession(
  val socket: SocketTcp,
  val address: ServerAddress,
  val isBackupServer: Boolean,
  val account: Account,
  val publicKey: RsaKeyPublic?
) {

  private var fileSize = 0L
  private var fileOffset = 0L
  private var rsaKeySize = 0
  private var tls = false
  private var useJWT = false
  private var enableTokenAuth = false
  private var json = JSONObject()
  private var error = ""
  private var logonCookie = ""
  private var licensed = ""
  private var host = ""
  private var protocolVersion = PROTOCOL_VERSION1

  fun getFileSize(): Long = fileSize

  fun getFileOffset(): Long = fileOffset

  fun getRsaKeySize(): Int = rsaKeySize

  fun isTls(): Boolean = tls

  fun isAuthTokenEnabled() = enableTokenAuth
  /**
   * This flag is set from the client side only and is separate from useTokenAuth, which follows
   * the server's use_auth_tokens flag.
   */
  fun setAuthTokenEnabled(enabled: Boolean) { enableTokenAuth = enabled }

  fun useTokenAuth(): Boolean = useJWT

  fun getJson(): JSONObject = json

  fun getError(): String = error

  fun getLogonCookie(): String = logonCookie

  fun getLicensed(): String = licensed

  fun getHost(): String = host

  fun getProtocolVersion(): Int = protocolVersion

  fun parseJson(json: JSONObject) {
    this.json = json
    fileSize = json.optLong("f")
    fileOffset = json.optLong("foff")
    error = json.optString("error")
    logonCookie = json.optString("logon_cookie", "")
    licensed = json.optString("licensed")
    host = json.optString("host")
    // A missing rsa key and any value below 512 both give 512. For example, rsa 256 becomes 512
    // and rsa 2048 stays 2048.
    rsaKeySize = max(MIN_RSA_KEY_SIZE, json.optInt("rsa", MIN_RSA_KEY_SIZE))
    // When the reply has no v key, the version comes from the account: 1 for an account on the
    // legacy protocol, otherwise 2.
    protocolVersion = json.optInt("v", if (account.usesLegacyProtocol()) PROTOCOL_VERSION1 else PROTOCOL_VERSION2)
    tls = json.optBoolean("tls", false)
    useJWT = json.optBoolean("use_auth_tokens", false)
  }

  companion object {
    private const val PROTOCOL_VERSION1 = 1
    private const val PROTOCOL_VERSION2 = 2
    private const val MIN_RSA_KEY_SIZE = 512
  }
}
