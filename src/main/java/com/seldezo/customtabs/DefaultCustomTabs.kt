package com.seldezo.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.seldezo.core.Logger
import javax.inject.Inject

/**
 * Opens the page in the device's browser with a view intent. The page's result comes back to the
 * app through its redirect link, so the events hear only of the start (onNavigated), a failure to
 * start, and close().
 */
class DefaultCustomTabs @Inject constructor(
    private val context: Context,
    private val logger: Logger
) : CustomTabs {

    private var url: String? = null
    private var events: CustomTabsEvents? = null

    override fun open(url: String, activity: Activity, events: CustomTabsEvents) {
        val uri = Uri.parse(url)
        if (uri.scheme != "https" && uri.scheme != "http") {
            events.onFailed(url, CustomTabsError.BadUrl)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.logWarning("(TABS) No browser for $url")
            events.onFailed(url, CustomTabsError.NoBrowser)
            return
        } catch (e: RuntimeException) {
            logger.logError("(TABS) Can't open $url", e)
            events.onFailed(url, CustomTabsError.LaunchFailed)
            return
        }
        this.url = url
        this.events = events
        events.onNavigated(url)
    }

    override fun close() {
        val e = events
        val u = url
        release()
        if (e != null && u != null) {
            e.onClosed(u)
        }
    }

    override fun release() {
        url = null
        events = null
    }
}
