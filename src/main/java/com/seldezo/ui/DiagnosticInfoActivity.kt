/*
 * Builds an HTML page from the logger's entries on an IO coroutine, writes it to storage as
 * log.html and loads it into the layout's WebView through a file URL. onCreate sets up the
 * WebView, sets the title and starts the load. The coroutine scope lives as long as the activity
 * and is cancelled in onDestroy, after the WebView has been detached and destroyed.
 */
package com.seldezo.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldezo.core.CoreServices
import com.seldezo.core.PersistingStorage
import com.seldezo.util.TextUtils2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Shows the diagnostic log in a WebView with colored lines.
 *
 * The log gets converted to HTML, saved and loaded in the WebView control. Each line is a div
 * whose class depends on the line's prefix.
 */
@AndroidEntryPoint
class DiagnosticInfoActivity: Hilt_DiagnosticInfoActivity() {
    companion object {
        private const val LOG_FILE_NAME = "log.html"
    }

    @Inject
    lateinit var storage: PersistingStorage

    /**
     * Not tied to any lifecycle owner, so it must be cancelled explicitly; the main-thread load
     * launched inside it is a child and is cancelled with it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun loadDiagnosticLog() {
        // Theme colors are read before the coroutine starts, so the IO block only handles strings;
        // bgColor and defColor come from the same attribute, so normal lines match the code
        // element's color.
        val bgColor = ViewUtils.getThemeColor(this, com.seldezo.core.R.attr.listPrimaryColor).colorToRgba()
        val infoColor = ViewUtils.getThemeColor(this, com.seldezo.core.R.attr.iconGreyColor).colorToRgba()
        val errorColor = ViewUtils.getThemeColor(this, com.seldezo.core.R.attr.iconRedColor).colorToRgba()
        val defColor = ViewUtils.getThemeColor(this, com.seldezo.core.R.attr.listPrimaryColor).colorToRgba()
        scope.launch {
            val sb = SpannableStringBuilder().apply {
                append("<html>\n<head>\n")
                // Turning off user scaling here matches the zoom settings turned off in onCreate.
                append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n<style>\n")
                append(".error { color:${errorColor}; font-size:1em; }\n")
                append(".info { color:${infoColor}; font-size:1em; }\n")
                append(".normal { color:${defColor}; font-size:1em; }\n")
                // Keeps each log line on one row instead of wrapping it.
                append("code { white-space: nowrap }\n")
                append("div { margin:0; padding: 0.1em;  }\n")
                append("</style>\n</head>\n<body>\n<code style=\"color:${bgColor}\">\n")
            }
            val logger = CoreServices.accessors.getLogger()
            // The result's logs list is iterated below, and each entry is split into separate
            // lines.
            val is16KAlignmentError = logger.getEntriesSince(0)
            // When isUsable is false, the page is dropped before any file is written.
            if (!isUsable) {
                return@launch
            }
            for (entry in is16KAlignmentError.logs) {
                // Classification is per line, so an entry "[e] failed\nat x" gives an error div
                // followed by a normal div.
                for (line in entry.lines()) {
                    sb.append("<div class=\"")
                    sb.append(
                        when {
                            // The match is case-sensitive and only at the very start, so "[E] x"
                            // or " [e] x" falls through to normal.
                            line.startsWith("[e]") -> "error"
                            line.startsWith("[i]") -> "info"
                            else -> "normal"
                        }
                    )
                    sb.append("\">")
                    // Escaping makes log text containing < or & display as text rather than be
                    // parsed as markup.
                    sb.append(Html.escapeHtml(line))
                    sb.append("</div>\n")
                }
            }
            sb.append("</code>\n</body>\n</html>\n")
            val raw = sb.subSequence(0, sb.length).toString()
            // Deleting first ensures the file holds only the freshly built page.
            storage.delete(LOG_FILE_NAME)
            storage.write(LOG_FILE_NAME, TextUtils2.encode(raw))
            val file = storage.resolvePath(LOG_FILE_NAME)
            // WebView calls must run on the main thread; isUsable is checked again because the
            // activity may have finished while the file was being written.
            launch(Dispatchers.Main) {
                if (isUsable) {
                    findViewById<WebView>(com.seldezo.R.id.web_view)?.loadUrl("file://$file")
                }
            }
        }
    }

    /**
     * Example: opaque red 0xFFFF0000 becomes "rgba(255,0,0,255)", with the alpha written as its
     * raw 0 to 255 value.
     */
    private fun Int.colorToRgba(): String {
        return "rgba(${Color.red(this)},${Color.green(this)},${Color.blue(this)},${Color.alpha(this)})"
    }

    override fun onPttEventEnd() {
        // Reads the title text through the language manager using a string key.
        title = CoreServices.accessors.getLanguageManager().getString("options_diagnostic_info")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.seldezo.R.layout.activity_diagnostic_info)
        // The title and the log load only happen when the web_view view is found; the analytics
        // call below runs either way.
        findViewById<WebView>(com.seldezo.R.id.web_view)?.let {
            it.setWebViewClient(VisibilityWebViewClient())
            it.setBackgroundColor(Color.TRANSPARENT)
            // An initial scale of 0 leaves scaling to the WebView's default.
            it.setInitialScale(0)
            val settings = it.settings
            settings.allowFileAccess = true
            settings.displayZoomControls = false
            settings.setSupportZoom(false)
            onPttEventEnd()
            loadDiagnosticLog()
        }
        CoreServices.accessors.getAnalyticsController().logEditScreenStatistics("DiagnosticLog")
    }

    override fun onDestroy() {
        // The WebView is removed from its parent before destroy() is called; the scope is
        // cancelled afterwards, which stops any pending load.
        findViewById<WebView>(com.seldezo.R.id.web_view)?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        super.onDestroy()
        scope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home/Up item is handled, and it finishes the activity; any other item returns
        // false without calling super.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    class VisibilityWebViewClient: WebViewClient() {
        /**
         * When the page's content first becomes visible, calls setFlag(false) if the view is a
         * WebViewEx; other WebView types are left as they are.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            if (view is WebViewEx) {
                view.setFlag(false)
            }
        }
    }
}
