package com.seldezo.client.core.messages

import com.seldezo.client.core.ImageDownloadRequest
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.history.HistoryItem
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.PictureMessage
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import dagger.Lazy
import javax.inject.Provider

/**
 * [MessageImageLoader] over HTTP: each download runs on its own thread with a fresh client from
 * [httpClientFactory]. A downloaded picture goes to the history list as thumbnail and large image
 * and is marked received in recents; a failed one is marked not received.
 */
class PictureImageLoader(
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val httpClientFactory: Provider<HttpClient>,
    @Suppress("unused") contactManagerProvider: Lazy<ContactManager>,
) : MessageImageLoader {

    override fun load(url: String, onLoaded: (ByteArray) -> Unit) {
        Thread {
            fetch(url)?.let(onLoaded)
        }.start()
    }

    override fun download(message: PictureMessage, contact: Contact, item: HistoryItem?, isNew: Boolean, historyId: String?, retry: Boolean) {
        val url = message.imageUrls.firstOrNull { it.isNotEmpty() } ?: message.thumbnailUrl
        // A picture on the servers (no address of its own) is downloaded by its id from them.
        val servers = message.serverAddresses.takeIf { message.imageUrls.isEmpty() && !it.isNullOrEmpty() }
        Thread {
            val environment = networkEnvironmentProvider.get()
            val image = if (servers != null) fetch(environment, message.serverId, servers, false) else fetch(url)
            if (image == null) {
                environment.recents.updateImageStatus(contact, historyId, retry, -1)
                return@Thread
            }
            val thumbnail = if (servers != null) fetch(environment, message.serverId, servers, true) ?: image
                else message.thumbnailUrl.takeIf { it.isNotEmpty() && it != url }?.let { fetch(it) } ?: image
            environment.getHistory()?.setThumbnails(item, thumbnail, image)
            environment.recents.setImageStatus(contact, historyId, 1)
        }.start()
    }

    private fun fetch(environment: NetworkCoreEnvironment, id: String?, servers: Array<out String?>, thumb: Boolean): ByteArray? =
        ImageDownloadRequest(environment, id, servers.filterNotNull().toTypedArray(), thumb).also { it.run() }.image

    private fun fetch(url: String): ByteArray? {
        if (url.isEmpty()) {
            return null
        }
        val response = httpClientFactory.get().get(url, null, true, false, null) ?: return null
        return if (response.success) response.body?.firstOrNull()?.takeIf { it.isNotEmpty() } else null
    }
}
