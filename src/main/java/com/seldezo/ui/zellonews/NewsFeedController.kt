/*
 * Runs the news bot feed within the client session lifecycle. Events that arrive through onEvent
 * start, stop or reset a NewsManager built from the current settings. startNews checks remote
 * flags, past message activity and whether an image loader exists before it starts a manager. It
 * then launches a main-thread coroutine that restarts the feed when the upsell tags change.
 * stopNews clears the manager field and its scope together, and loadLastChecked restores the bot's
 * saved value and makes sure the bot is a contact.
 */
package com.seldezo.ui.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.client.contacts.ContactList2
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.contacts.NewsBotProfile
import com.seldezo.client.core.ClientCore
import com.seldezo.client.core.messages.MessageHandler
import com.seldezo.client.core.messages.PictureMessageHandler
import com.seldezo.client.core.messages.TextMessageHandler
import com.seldezo.client.core.zellonews.DelegatingMessageEnvironment
import com.seldezo.client.core.zellonews.HttpNewsFetcher
import com.seldezo.client.core.zellonews.NewsFetcher
import com.seldezo.client.core.zellonews.NewsManager
import com.seldezo.client.core.zellonews.NewsMessageFilter
import com.seldezo.client.core.zellonews.NewsRecentsCallback
import com.seldezo.client.core.zellonews.StatsTracker
import com.seldezo.config.Config
import com.seldezo.config.FirebaseFlags
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.ui.PttCallback
import com.seldezo.util.DeviceInfo
import com.seldezo.util.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class NewsFeedController(
    private val client: ClientCore,
    private val logger: Logger,
    private val languageManager: LanguageManager,
    private val config: Config,
    private val storage: PersistingStorage,
    private val powerManager: PowerManager,
    private val networkEnvironmentProvider: dagger.Lazy<NetworkCoreEnvironment>,
    private val analyticsProvider: dagger.Lazy<AnalyticsController>,
    private val messageImageLoaderProvider: javax.inject.Provider<MessageImageLoader>,
    private val customizationsProvider: dagger.Lazy<Customizations>,
    private val upsellTagManagerProvider: dagger.Lazy<UpsellTagManager>,
    private val contactManagerProvider: dagger.Lazy<ContactManager>,
    private val httpClientFactory: javax.inject.Provider<HttpClient>
) : PttCallback {

    // Core components
    private var newsManager: NewsManager? = null
    /**
     * Scope of the tag-watching coroutine for the current manager; stopNews cancels and clears it
     * together with the manager.
     */
    private var scope: CoroutineScope? = null

    private val contactList: ContactList2
        get() = client.contactList
    /**
     * Both listeners are created lazily, so analytics is resolved only on first use; statsSink is
     * added to recents on reset and removed when the remote config disables the bot.
     */
    private val statsTracker by lazy { StatsTracker(analyticsProvider.get()) }
    private val statsSink by lazy { NewsRecentsCallback(analyticsProvider.get()) }

    /**
     * Puts the bot contact into the contact list and restores its last-checked value before any
     * event is handled.
     */
    init {
        loadLastChecked()
    }

    private fun getUpsellTagSet(): Set<String> {
        return upsellTagManagerProvider.get().tags.value.orEmpty()
    }

    // Settings key helper
    private val lastCheckedKey: String
        get() = client.sessionId + ":" + AnalyticsIdHelper.describeCustomization(customizationsProvider.get().getCustomization())

    // --- PttCallback Implementation ---

    override fun onEvent(event: Event) {
        val gid = event.getId()

        // Event ids not listed here are ignored.
        when (gid) {
            0 -> onSessionReset()
            1 -> onSessionStart()
            22, 23 -> onSessionClose()

            42 -> {
                client.historyList?.addListener(statsTracker)
            }

            142 -> loadLastChecked()

            // When a manager is already running and the bot is enabled, startNews returns early,
            // so these events only rebuild a feed that is stopped.
            176, 177 -> onNewsRestart()
        }
    }

    private fun onNewsRestart() {
        startNews()
    }

    private fun onSessionStart() {
        val newsBot = NewsBotContact
        newsBot.setStatus(2)

        networkEnvironmentProvider.get().notifyContact(false, newsBot)

        startNews()
    }

    private fun onSessionReset() {
        // Unlike stopNews, this stops the manager but keeps the field and the scope; the next
        // startNews sees it is not running and discards both.
        newsManager?.stop()
        loadLastChecked()
        client.recents.addListener(statsSink)
    }

    private fun onSessionClose() {
        NewsBotContact.setCounter(null)
        stopNews()
    }

    private fun stopNews() {
        if (newsManager != null) {
            logger.logDebug("(NEWS) Stopping")

            newsManager!!.stop()
        }
        newsManager = null
        scope?.cancel()
        scope = null
    }

    private fun startNews() {
        // When no manager is running, the old tag watcher is cancelled even if a later check
        // returns without starting.
        if (newsManager?.isRunning != true) scope?.cancel()

        // A remote disable tears everything down and detaches both recents listeners, so statsSink
        // comes back only through a session reset.
        if (!FirebaseFlags.getInstance().isNewsbotEnabled()) {
            stopNews()
            logger.logDebug("(NEWS) Not starting (disabled by the remote config)")
            client.recents.removeListener(statsSink)
            client.recents.removeListener(NewsBotContact)
            return
        }

        if (newsManager != null && newsManager!!.isRunning) {
            return
        }

        // Clears a manager that was stopped but not released, such as after onSessionReset, before
        // building a new one.
        stopNews()

        if (FirebaseFlags.getInstance().isDelayNewsbotUntilActivity()) {
            val sent = config.getLongValue("timeBeforeFirstSentMessage")
            val received = config.getLongValue("timeBeforeFirstReceivedMessage")
            // Both values being 0 means no message has been sent or received yet; any nonzero
            // value lets the start continue.
            if (sent == 0L && received == 0L) {
                logger.logDebug("(NEWS) Not starting (user has not sent a message yet)")
                return
            }
        }

        val newsConfig = createNewsConfig()
        // Null only when no image loader is available; see createPictureMessages.
        if (newsConfig == null) {
            logger.logDebug("(NEWS) Not starting (app is initializing)")
            return
        }

        val manager = NewsManager(newsConfig)
        logger.logDebug("(NEWS) Starting")

        manager.start()
        newsManager = manager

        // Restart when the upsell tags change, but not earlier than 5 minutes after starting
        val startTime = TimeUtils.currentFileTime()
        // drop(1) skips the tag set current at start, so only later changes reach the collector.
        val newScope = CoroutineScope(Dispatchers.Main)
        newScope.launch {
            upsellTagManagerProvider.get().tags.drop(1).collect(NewsTagCollector(startTime))
        }
        scope = newScope
    }

    /**
     * The storage key is "last_checked_name" joined directly to the session id, a colon and the
     * customization description, so each session and customization keeps its own value.
     */
    private fun loadLastChecked() {
        val newsBot = NewsBotContact
        // Restore the last checked name
        newsBot.setLastChecked(storage.getString("last_checked_name" + lastCheckedKey))

        NewsBotProfile.setLanguageManager(languageManager)

        val cl = contactList
        // The bot is added and recents refreshed only when no contact has its name; attachContact
        // runs in both cases.
        if (cl.findContactByName(newsBot.getName()) == null) {
            cl.addExternalContact(newsBot)
            client.recents.refresh()
        }
        cl.attachContact(newsBot)
    }

    private fun createFetcher(): NewsFetcher {
        return HttpNewsFetcher(httpClientFactory, logger)
    }

    private fun createNewsConfig(): NewsManager.Settings? {
         val textHandler = createTextMessages()
         val imageHandler = createPictureMessages()

         // The text handler is still built; only a missing image handler makes the config null.
         if (imageHandler == null) return null

         return NewsManager.Settings(
             createFetcher(),
             storage,
             powerManager,
             this.analyticsProvider.get(),
             null,
             this.contactList,
             textHandler,
             imageHandler,
             languageManager,
             BackgroundTimer(),
             86400000L, // one day
             client.userName,
             DeviceInfo.info,
             customizationsProvider.get().getCustomization(),
             lastCheckedKey,
             getUpsellTagSet()
         )
    }

    private fun createPictureMessages(): MessageHandler<PictureMessage>? {
        val env = networkEnvironmentProvider.get().messageEnvironment
        // A provider that yields no loader makes this return null, which blocks startNews.
        val imageLoader = messageImageLoaderProvider.get()
            ?: return null

        return PictureMessageHandler(
            DelegatingMessageEnvironment(env),
            imageLoader,
            contactManagerProvider.get(),
            historyItemFactory = NewsMessageFilter.Default
        )
    }

    private fun createTextMessages(): MessageHandler<TextMessage> {
        val env = networkEnvironmentProvider.get().messageEnvironment
        return TextMessageHandler(
            DelegatingMessageEnvironment(env),
            contactManagerProvider.get()
        )
    }

    // Restarts the news manager when the upsell tags differ from the ones it was started with
    private inner class NewsTagCollector(private val startTime: Long) : FlowCollector<Set<String>?> {
        /**
         * Waits until the start time is 300000 units old before comparing; for example, an elapse
         * of 120000 delays 180000 ms. While it waits, collect does not deliver later emissions.
         */
        override suspend fun emit(value: Set<String>?) {
            val now = TimeUtils.currentFileTime()
            val elapse = now - startTime
            if (elapse < 300000L) {
                delay(300000L - elapse)
            }

            // Restarts only when a manager is running and its stored tags differ from the current
            // set. stopNews cancels the scope this collector runs in, and startNews then launches
            // a fresh collector with a new start time.
            if (newsManager?.isRunning == true) {
                 val t = newsManager?.settings?.getTags()
                 if (t != getUpsellTagSet()) {
                      stopNews()
                      startNews()
                 }
            }
        }
    }
}
