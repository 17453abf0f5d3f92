package com.seldezo.contacts

import android.os.Handler
import android.os.Looper
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.CoreConstants
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.NetworkCoreEnvironment
import dagger.Lazy
import java.net.URLEncoder
import javax.inject.Inject
import org.json.JSONObject

/**
 * A query with an @ is searched as an e-mail address through the login server; any other is a
 * user name or a name, searched through the service's user search. Off the main thread.
 */
class FindUsersUseCaseImpl @Inject constructor(
    private val environment: Lazy<NetworkCoreEnvironment>,
    private val activeAccount: GetActiveAccountUseCase
) : FindUsersUseCase {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun invoke(query: String, onResult: (List<User>) -> Unit) {
        val account = activeAccount()
        val text = query.trim()
        Thread({
            val users = if (text.contains('@')) {
                environment.get().loginServerConnector.findUsersByEmail(account, text)
            } else {
                searchByName(text)
            }
            mainHandler.post { onResult(users) }
        }, "find users").start()
    }

    /** The users the search finds, as `{"users":[{"name", "full_name"}]}` lists them. */
    private fun searchByName(text: String): List<User> {
        val response = HttpClientImpl().get(CoreConstants.getUsersSearchUrl() + URLEncoder.encode(text, "UTF-8"), null, true, false, null)
        val body = response?.body?.firstOrNull()
        if (response == null || !response.success || body == null) return emptyList()
        val items = runCatching { JSONObject(String(body, Charsets.UTF_8)).optJSONArray("users") }.getOrNull() ?: return emptyList()
        return (0 until items.length()).mapNotNull { i ->
            items.optJSONObject(i)?.optString("name")?.takeIf { it.isNotEmpty() }?.let { ContactUser(it, items.getJSONObject(i).optString("full_name")) }
        }
    }
}
