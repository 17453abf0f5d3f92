package com.seldezo.client.dynamiclinks

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.seldezo.core.links.DynamicLinkHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Receives the app's shared links (https links on the link host): a deep link opens its contact
 * (or its profile), a sign-in link the sign-in screen for its network; what it opened stays in
 * front. A link that opens nothing (of neither kind, or a short link resolved to neither) just
 * opens the main screen.
 */
@AndroidEntryPoint
class DynamicLinkActivity : Hilt_DynamicLinkActivity() {
    @Inject
    lateinit var dynamicLinkHandler: DynamicLinkHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        val uri = intent?.data
        val deepLink = uri?.let { dynamicLinkHandler.handleDeepLink(it, this, null) }
        val flow = deepLink ?: uri?.let { dynamicLinkHandler.handleSignInLink(it, this, null, null) }
        if (flow == null) {
            DynamicLinkLauncher().launch(this, null)
            finish()
            return
        }
        lifecycleScope.launch {
            if (flow.count() == 0) DynamicLinkLauncher().launch(this@DynamicLinkActivity, intent)
            finish()
        }
    }
}
