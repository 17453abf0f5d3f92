package com.seldezo.sso

import android.content.Intent
import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.CustomTabsError
import com.seldezo.customtabs.CustomTabsEvents
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the sign-on page given in [URL_EXTRA] in a browser tab. The result comes back as a link
 * to ProxyActivity; this activity only reports a page that fails to load, or the user coming back
 * without a result.
 */
@AndroidEntryPoint
class SsoCustomTabsActivity : Hilt_SsoCustomTabsActivity() {
    @Inject
    lateinit var customTabs: CustomTabs

    @Inject
    lateinit var ssoCustomTabsController: SsoCustomTabsController

    private var opened = false

    companion object {
        const val URL_EXTRA = "url"
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume follows and opens the new request's page.
        setIntent(intent)
        opened = false
    }

    public override fun onResume() {
        super.onResume()
        if (opened) {
            // Back from the tab without the result link: the user left the page.
            ssoCustomTabsController.onError(SsoError.UserCancelled, null)
            finish()
        } else {
            open(intent)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        customTabs.release()
    }

    private fun open(intent: Intent?) {
        val url = intent?.getStringExtra(URL_EXTRA)
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        opened = true
        customTabs.release()
        customTabs.open(url, this, object : CustomTabsEvents {
            override fun onNavigated(url: String) {
                opened = true
            }

            override fun onFailed(url: String, error: CustomTabsError) {
                ssoCustomTabsController.onError(SsoError.CantLoad, error.getDescription())
                finish()
            }

            override fun onClosed(url: String) {
                finish()
            }
        })
    }
}
