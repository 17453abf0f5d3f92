package com.seldezo.client.dynamiclinks

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.seldezo.core.links.DynamicLinkHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Receives the app's shared links (https links on the link host): a deep link opens its contact,
 * and the main screen opens afterwards; a sign-in link opens the sign-in screen for its network,
 * which stays in front (as ProxyActivity leaves it). A link of neither kind just opens the main
 * screen.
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
            flow.collect()
            if (flow === deepLink) DynamicLinkLauncher().launch(this@DynamicLinkActivity, intent)
            finish()
        }
    }
}
