package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.TokenType
import com.seldezo.client.core.CoreConstants
import com.seldezo.client.core.ServerClock
import com.seldezo.client.core.login.LoginSession
import com.seldezo.config.LoginServersConfig
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelAccess
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.User
import com.seldezo.core.BackupServers
import com.seldezo.core.CoreServices
import com.seldezo.core.Customization
import com.seldezo.core.EventBusListener
import com.seldezo.core.ServerAddress
import com.seldezo.core.SignInMode
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.platform.RsaPublicKeyImpl
import com.seldezo.platform.TcpSocketImpl
import com.seldezo.ui.favorites.FavoritesManager
import com.seldezo.util.ActionResult
import com.seldezo.util.DeferredTrigger
import com.seldezo.utils.ResponseHolder
import dagger.Lazy
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * Talks to the login server over TCP (TLS for a secure address) in the packet form of
 * ProtocolMessages, one JSON command per packet and one JSON reply each. Signing in sends "logon"
 * and keeps the connection as the login session; the reply's "supernodes" become the nodes that
 * SupernodeConnector signs in to. Other account commands go over the session's connection, or
 * over a new one to the first login server that answers.
 */
class LoginServerConnectorImpl @Inject constructor(
    private val environment: Lazy<NetworkCoreEnvironment>,
    private val accounts: Lazy<Accounts>,
    favorites: Lazy<FavoritesManager>
) : LoginServerConnector {

    private val listeners = CopyOnWriteArrayList<EventBusListener>()
    private val namedKeys = ConcurrentHashMap<String, RsaKeyPublic>()
    private val lock = Any()

    @Volatile private var session: LoginSession? = null
    @Volatile private var serverKey: RsaKeyPublic? = null
    @Volatile private var lastAddress: ServerAddress? = null
    @Volatile private var lastBackup = false
    @Volatile private var offline = false
    @Volatile private var signingIn = false
    @Volatile private var reconnecting = false
    @Volatile private var protocolVersion = 0

    //region Sign-in

    @Throws(SignInException::class)
    override fun signIn(
        account: Account,
        deviceId: String,
        twofaCode: String?,
        language: String,
        cancel: DeferredTrigger,
        signInType: SignInMode,
        customization: Customization,
        loginServersConfig: LoginServersConfig,
        accounts: Accounts
    ): LoginResult? {
        if (offline) {
            throw SignInException(ERROR_OFFLINE, "offline", false)
        }
        signingIn = true
        reconnecting = signInType == SignInMode.RECONNECT
        try {
            val addresses = loginAddresses(customization, loginServersConfig)
            var lastError: SignInException? = null
            for ((index, address) in addresses.withIndex()) {
                if (cancel.isTriggered) {
                    break
                }
                try {
                    return signInAt(address, index > 0, account, deviceId, twofaCode, language, cancel)
                } catch (e: SignInException) {
                    lastError = e
                    // A server that answered with an error (bad password, 2FA...) is final.
                    if (e.receivedResponse) {
                        throw e
                    }
                }
            }
            throw lastError ?: SignInException(ERROR_CANCELED, "canceled", false)
        } finally {
            signingIn = false
            reconnecting = false
        }
    }

    private fun signInAt(
        address: ServerAddress,
        backup: Boolean,
        account: Account,
        deviceId: String,
        twofaCode: String?,
        language: String,
        cancel: DeferredTrigger
    ): LoginResult {
        val socket = TcpSocketImpl()
        val closer = Runnable { socket.close() }
        cancel.add(closer)
        try {
            if (!socket.send(address)) {
                throw SignInException(ERROR_CONNECT, socket.error, false)
            }
            val key = requestPublicKey(socket, null, account.username)
            val request = JSONObject()
                .put("command", "logon")
                .put("username", account.username ?: "")
                .put(ProtocolMessages.PASSHASH, account.password ?: "")
                .put("network", account.networkName ?: "")
                .put("did", deviceId)
                .put("language", language)
                .put("platform", ProtocolMessages.secondaryValue)
                .put("os", ProtocolMessages.tertiaryValue)
                .put("client_type", ProtocolMessages.primaryValue)
            if (!twofaCode.isNullOrEmpty()) {
                request.put(ProtocolMessages.TWO_FA_CODE, twofaCode)
            }
            // An SSO account signs in with the token its sign-on page gave (Account.copyWithToken).
            if (account.authType == TokenType.Sso) {
                request.put(ProtocolMessages.TOKEN, account.timezone ?: "")
            }
            account.keyPair?.getPublicKey()?.getPemText()?.let { request.put(ProtocolMessages.PUBLIC_KEY, it) }
            val reply = exchange(socket, request, account.username, key, account.keyPair)
                ?: throw SignInException(ERROR_READ, if (cancel.isTriggered) "canceled" else "no response", false)
            val loginSession = LoginSession(socket, address, backup, account, key)
            loginSession.parseJson(reply)
            if (loginSession.getError().isNotEmpty()) {
                throw SignInException(ERROR_SERVER, loginSession.getError(), true)
            }
            // The user name of an SSO account is the one the server signed its token in as.
            if (account.username.isNullOrEmpty()) {
                account.setProfileUrl(reply.optString("username"))
            }
            reply.optJSONObject(ProtocolMessages.CONTACT_LIST)?.let { applyNetworkState(account, it) }
            val supernodes = parseAddresses(reply.optJSONArray(ProtocolMessages.SUPERNODES))
            ServerClock.updateAddresses(supernodes)
            environment.get().updateSupernodes(supernodes)
            // The supernode connector takes its candidates from ServerClock.
            environment.get().supernodes.refresh()
            val changed = lastAddress != null && lastBackup != backup
            synchronized(lock) {
                session?.socket?.takeIf { it !== socket }?.close()
                session = loginSession
                serverKey = key
                lastAddress = address
                lastBackup = backup
                protocolVersion = loginSession.getProtocolVersion()
            }
            CoreServices.setLoginSession(loginSession)
            return LoginResult(account, address, backup, changed, loginSession)
        } catch (e: SignInException) {
            socket.close()
            throw e
        } finally {
            cancel.remove(closer)
        }
    }

    override fun logOutAccount(account: Account) {
        val s = synchronized(lock) {
            val current = session
            if (current != null && current.account.isSameAccount(account)) {
                session = null
            }
            current.takeIf { session == null }
        } ?: return
        synchronized(s) { exchange(s.socket, JSONObject().put("command", "logout"), account.username, serverKey, account.keyPair) }
        s.socket.close()
        CoreServices.setLoginSession(null)
    }

    override fun refreshAccount(account: Account?, regetContacts: Boolean, regetAdhocs: Boolean) {
        if (account == null) {
            return
        }
        val request = JSONObject().put("command", ProtocolMessages.CONTACT_LIST)
            .put("contacts", regetContacts).put("adhocs", regetAdhocs)
        val reply = command(account, request) ?: return
        account.mergeJson(reply)
        applyNetworkState(account, reply)
    }

    /**
     * The work network's state as its contact list reports it: a trial and its days left (counted
     * from now), enabled, the network's in-app subscription and whether the user owns it, and its admin console.
     */
    private fun applyNetworkState(account: Account, list: JSONObject) {
        if (!list.has(ProtocolMessages.NETWORK_ENABLED)) {
            return
        }
        val trial = list.optBoolean(ProtocolMessages.TRIAL_NETWORK)
        account.setTrialNetwork(trial, list.optInt(ProtocolMessages.TRIAL_NETWORK_DAYS_LEFT), System.currentTimeMillis())
        account.contacts.updateNetworkState(trial, list.optBoolean(ProtocolMessages.NETWORK_ENABLED),
            list.optBoolean(ProtocolMessages.NETWORK_IS_IAP_ELIGIBLE))
        account.contacts.updateNetworkIap(list.optBoolean(ProtocolMessages.NETWORK_IS_IAP_ACTIVE),
            list.optBoolean(ProtocolMessages.NETWORK_WAS_IAP_ACTIVE),
            list.optString(ProtocolMessages.NETWORK_IAP_PLATFORM).ifEmpty { null },
            list.optString(ProtocolMessages.NETWORK_IAP_TRANSACTION_HASH).ifEmpty { null })
        account.contacts.isIapOwner = list.optBoolean(ProtocolMessages.NETWORK_IS_IAP_OWNER)
        account.contacts.updateAdminConsole(list.optBoolean(NETWORK_ADMIN_CONSOLE_BANNER), list.optBoolean(NETWORK_ADMIN_CONSOLE_LOGIN))
    }

    //endregion

    //region Account commands

    @Throws(LoginServerException::class)
    override fun changePassword(newPassword: String, oldPassword: String?, account: Account, customization: Customization): Account? {
        val request = JSONObject().put("command", "setpass").put(ProtocolMessages.PASSHASH, newPassword)
        if (oldPassword != null) {
            request.put(ProtocolMessages.OLD_PASSHASH, oldPassword)
        }
        checkReply(command(account, request, customization))
        return account.withPassword(newPassword)
    }

    @Throws(LoginServerException::class)
    override fun setPassword(password: String?, account: Account?) {
        val request = JSONObject().put("command", "set_password").put(ProtocolMessages.PASSHASH, password ?: "")
        checkReply(command(account, request))
    }

    @Throws(LoginServerException::class)
    override fun registerAccount(
        username: String,
        password: String,
        email: String,
        phone: String,
        deviceId: String,
        language: String,
        customization: Customization
    ): Account? {
        val request = JSONObject().put("command", "sign_up")
            .put("username", username)
            .put(ProtocolMessages.PASSHASH, password)
            .put("email", email)
            .put("phone", phone)
            .put("did", deviceId)
            .put("language", language)
        checkReply(oneShot(customization, null, request, null, null))
        return accounts.get().create(username, password, null, customization)
    }

    override fun checkAvailability(customization: Customization, username: String?, available: ActionResult?, language: String?): Boolean {
        val request = JSONObject().put("command", "check_username").put("username", username ?: "").put("language", language ?: "")
        val reply = oneShot(customization, null, request, null, null) ?: return false
        available?.set(reply.optString("error").isEmpty())
        return true
    }

    /**
     * SignupActivity's check before anything is sent (the server's own check is
     * checkAvailability): true for a name a new account may take, of letters, digits and . _ -
     */
    override fun isNameTaken(name: String?): Boolean =
        !name.isNullOrEmpty() && name.all { it.isLetterOrDigit() || it in "._-" }

    override fun isAccountNameAvailable(account: Account?, name: String?): Boolean {
        val reply = command(account, JSONObject().put("command", "check_username").put("username", name ?: "")) ?: return false
        return reply.optString("error").isEmpty()
    }

    override fun fetchAccountInfo(account: Account?, name: String?): ResultCode? {
        val reply = command(account, JSONObject().put("command", "get_user_info").put("username", name ?: ""))
            ?: return ResultCode.ErrorUnknown
        val error = reply.optString("error")
        return when {
            error.isEmpty() -> ResultCode.Success
            error == "not found" || error == ProtocolMessages.ERROR_EMPTY -> ResultCode.ErrorDoesNotExist
            else -> ResultCode.ErrorUnknown
        }
    }

    override fun findUsersByPhone(account: Account?, phone: String?): List<User> =
        findUsers(account, JSONObject().put("command", "find_username").put("phone", phone ?: ""))

    override fun findUsersByEmail(account: Account?, email: String?): List<User> =
        findUsers(account, JSONObject().put("command", "find_username").put("email", email ?: ""))

    /**
     * The server names the users; those the account knows as contacts are returned.
     */
    private fun findUsers(account: Account?, request: JSONObject): List<User> {
        val names = command(account, request)?.optJSONArray(ProtocolMessages.USERS) ?: return emptyList()
        val users = ArrayList<User>()
        for (i in 0 until names.length()) {
            (account?.findContact(names.optString(i), false) as? User)?.let { users.add(it) }
        }
        return users
    }

    override fun removeAccount(account: Account): Boolean {
        val reply = command(account, JSONObject().put("command", "remove_account")) ?: return false
        return reply.optString("error").isEmpty()
    }

    override fun syncContacts(account: Account, cl: ContactList) {
        val snapshot = cl.snapshot() ?: return
        val reply = command(account, JSONObject().put("command", "update_info").put("contacts", snapshot)) ?: return
        if (reply.optString("error").isEmpty()) {
            cl.save()
        }
    }

    override fun hasContactList(account: Account?, cl: ContactList?): Boolean =
        account != null && cl != null && cl.isReady() && (cl.userCount() > 0 || cl.channelCount() > 0)

    override fun canAccessChannel(account: Account?, channel: Channel?): Boolean {
        val name = channel?.getName() ?: return false
        val reply = command(account, JSONObject().put("command", "get_channel_info").put("channel", name)) ?: return false
        return reply.optString("error").isEmpty()
    }

    override fun createChannel(
        account: Account,
        name: String,
        description: String,
        type: ChannelAccess,
        password: String?,
        timestamp: ResponseHolder<Long>?
    ): Int {
        val request = JSONObject().put("command", "channel_create")
            .put("name", name)
            .put("description", description)
            .put("type", type.name.lowercase())
            .put(ProtocolMessages.PASSHASH, password)
        val reply = command(account, request) ?: return ERROR_READ
        if (reply.optString("error").isNotEmpty()) {
            return ERROR_SERVER
        }
        timestamp?.set(reply.optLong(ProtocolMessages.TS))
        return 0
    }

    override fun createProtectedChannel(
        account: Account,
        name: String,
        description: String,
        type: ChannelAccess,
        setPasswordProtected: Boolean,
        passwordProtected: Boolean,
        passhash: String
    ): Int {
        val request = JSONObject().put("command", "channel_create")
            .put("name", name)
            .put("description", description)
            .put("type", type.name.lowercase())
        if (setPasswordProtected) {
            request.put("channel_protected", passwordProtected)
            if (passwordProtected) {
                request.put(ProtocolMessages.PASSHASH, passhash)
            }
        }
        val reply = command(account, request) ?: return ERROR_READ
        return if (reply.optString("error").isEmpty()) 0 else ERROR_SERVER
    }

    //endregion

    //region Keys and servers

    override fun fetchServerConfig(customization: Customization, cancel: DeferredTrigger?): BackupServers? {
        val reply = oneShot(customization, cancel, JSONObject().put("command", ProtocolMessages.SERVERS), null, null) ?: return null
        if (reply.optString("error").isNotEmpty()) {
            return null
        }
        val servers = BackupServers(
            reply.optString("login").ifEmpty { null },
            reply.optString("web").ifEmpty { null },
            reply.optString("profile").ifEmpty { null },
            reply.optString("search").ifEmpty { null },
            reply.optString("content").ifEmpty { null },
            reply.optString("report").ifEmpty { null })
        customization.applyCustomization(servers)
        return servers
    }

    override fun requestBackupServers(customization: Customization, cancel: DeferredTrigger?): BackupServers? =
        fetchServerConfig(customization, cancel)

    override fun fetchPublicKey(cancel: DeferredTrigger?): RsaKeyPublic? {
        val customization = CoreServices.getCustomizations().current()
        val reply = oneShot(customization, cancel, JSONObject().put("command", "get_public_key"), null, null) ?: return serverKey
        keyFrom(reply)?.let { serverKey = it }
        return serverKey
    }

    override fun fetchNamedPublicKey(name: String?, cancel: DeferredTrigger): RsaKeyPublic? {
        if (name.isNullOrEmpty()) {
            return null
        }
        namedKeys[name]?.let { return it }
        val request = JSONObject().put("command", "get_public_key").put("username", name)
        val reply = session?.let { exchangeLocked(it, request) }
            ?: oneShot(CoreServices.getCustomizations().current(), cancel, request, null, null)
            ?: return null
        val key = keyFrom(reply) ?: return null
        namedKeys[name] = key
        return key
    }

    override fun getUserPublicKey(user: Contact?): RsaKeyPublic? {
        if (user == null) {
            return null
        }
        return user.getPublicKey() ?: fetchNamedPublicKey(user.getName(), DeferredTrigger())
    }

    /**
     * A supernode's key is asked of the supernode itself and kept by address.
     */
    override fun getSupernodePublicKey(supernode: ServerAddress?): RsaKeyPublic {
        val address = supernode ?: getCurrentSupernode() ?: throw SupernodeException(ERROR_CONNECT, "no supernode")
        val id = address.format(true)
        namedKeys[id]?.let { return it }
        val socket = TcpSocketImpl()
        try {
            if (!socket.send(address)) {
                throw SupernodeException(ERROR_CONNECT, socket.error)
            }
            val key = requestPublicKey(socket, null, environment.get().account?.username)
                ?: throw SupernodeException(ERROR_READ, "no supernode key")
            namedKeys[id] = key
            return key
        } finally {
            socket.close()
        }
    }

    override fun getServerPublicKey(): RsaKeyPublic? = serverKey

    override fun getCurrentSupernode(): ServerAddress? = environment.get().activeSupernode

    override fun getServerAddress(): ServerAddress? = lastAddress

    /**
     * The protocol version the login server gave ("v"), 0 before a sign-in.
     */
    override fun getVersion(): Int = protocolVersion

    //endregion

    //region State

    override fun addListener(delegate: EventBusListener) {
        listeners.addIfAbsent(delegate)
    }

    override fun setOffline(offline: Boolean) {
        this.offline = offline
        if (offline) {
            val s = synchronized(lock) { session.also { session = null } }
            s?.socket?.close()
        }
    }

    override fun getIsLoggedIn(): Boolean = session?.socket?.isConnected() == true

    override fun getIsReconnecting(): Boolean = reconnecting

    override fun getHasPendingSignIn(): Boolean = signingIn

    //endregion

    //region Transport

    /**
     * Login servers: the given config's addresses, else the override setting, else the
     * customization's list, else the built-in defaults.
     */
    private fun loginAddresses(customization: Customization?, config: LoginServersConfig?): List<ServerAddress> {
        val list = config?.addresses?.takeIf { it.isNotEmpty() }
            ?: CoreConstants.getLoginServerOverrides()
            ?: customization?.getMenuItems()?.takeIf { it.isNotEmpty() }
            ?: customization?.getFeatureList()?.takeIf { it.isNotEmpty() }
            ?: CoreConstants.getDefaultServers()
        return list.filter { it.isValid() }
    }

    /**
     * Sends over the login session of the account when there is one, else over a new connection.
     */
    private fun command(account: Account?, request: JSONObject, customization: Customization? = null): JSONObject? {
        val s = session
        if (s != null && (account == null || s.account.isSameAccount(account)) && s.socket.isConnected()) {
            exchangeLocked(s, request)?.let { return it }
        }
        return oneShot(customization ?: account?.customization, null, request, account?.username, account?.keyPair)
    }

    private fun exchangeLocked(s: LoginSession, request: JSONObject): JSONObject? =
        synchronized(s) { exchange(s.socket, request, s.account.username, s.publicKey, s.account.keyPair) }

    private fun oneShot(customization: Customization?, cancel: DeferredTrigger?, request: JSONObject, username: String?, keys: RsaKeyPair?): JSONObject? {
        for (address in loginAddresses(customization, null)) {
            if (cancel?.isTriggered == true) {
                return null
            }
            val socket = TcpSocketImpl()
            val closer = Runnable { socket.close() }
            cancel?.add(closer)
            try {
                if (socket.send(address)) {
                    exchange(socket, request, username, null, keys)?.let { return it }
                }
            } finally {
                cancel?.remove(closer)
                socket.close()
            }
        }
        return null
    }

    private fun requestPublicKey(socket: SocketTcp, name: String?, username: String?): RsaKeyPublic? {
        val request = JSONObject().put("command", "get_public_key")
        if (name != null) {
            request.put("username", name)
        }
        return exchange(socket, request, username, null, null)?.let { keyFrom(it) }
    }

    private fun keyFrom(reply: JSONObject): RsaKeyPublic? {
        val text = reply.optString(ProtocolMessages.KEY).ifEmpty { reply.optString(ProtocolMessages.PUBLIC_KEY) }
        if (text.isEmpty()) {
            return null
        }
        return RsaPublicKeyImpl().takeIf { it.load(text) && it.isValid() }
    }

    /**
     * Writes one command packet and reads one reply packet; null when either fails.
     */
    private fun exchange(socket: SocketTcp, request: JSONObject, username: String?, key: RsaKeyPublic?, keys: RsaKeyPair?): JSONObject? {
        val data = request.toString().toByteArray(Charsets.UTF_8)
        val packet = ProtocolMessages.buildPacket(false, data, username, null, null, null, null, null, null, null, key, false, keys)
            ?: return null
        socket.setSoTimeout(CoreConstants.SERVER_RESPONSE_TIMEOUT)
        if (!socket.writeBytes(packet, 0, packet.size)) {
            return null
        }
        val parser = ProtocolParserImpl(environment.get().logger, accounts.get())
        val buffer = ByteArray(1024)
        while (true) {
            val wanted = parser.getFlags()
            if (wanted <= 0) {
                break
            }
            val n = socket.read(buffer, 0, minOf(wanted, buffer.size))
            if (n <= 0) {
                return null
            }
            parser.write(buffer, 0, n)
        }
        if (!parser.hasAttachment()) {
            return null
        }
        return try {
            JSONObject(parser.getCommand())
        } catch (e: Exception) {
            null
        }
    }

    private fun parseAddresses(array: JSONArray?): List<ServerAddress> {
        val list = ArrayList<ServerAddress>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val address = ServerAddress(array.optString(i, ""))
                if (address.isValid()) {
                    list.add(address)
                }
            }
        }
        return list
    }

    @Throws(LoginServerException::class)
    private fun checkReply(reply: JSONObject?) {
        if (reply == null) {
            throw LoginServerException(ERROR_READ, null)
        }
        val error = reply.optString("error")
        if (error.isNotEmpty()) {
            throw LoginServerException(ERROR_SERVER, error)
        }
    }

    //endregion

    companion object {
        const val ERROR_CONNECT = 1
        const val ERROR_READ = 2
        const val ERROR_SERVER = 3
        const val ERROR_CANCELED = 4
        const val ERROR_OFFLINE = 5

        /** The network's admin console: the server asks to show its banner; someone of the network has signed in to it. */
        private const val NETWORK_ADMIN_CONSOLE_BANNER = "network_admin_console_banner"
        private const val NETWORK_ADMIN_CONSOLE_LOGIN = "network_admin_console_login"
    }
}
