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
 * a sign-in link signs in to its network; either way the main screen opens afterwards. A link of
 * neither kind just opens the main screen.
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
        val flow = uri?.let {
            dynamicLinkHandler.handleDeepLink(it, this, null)
                ?: dynamicLinkHandler.handleSignInLink(it, this, null, null)
        }
        if (flow == null) {
            DynamicLinkLauncher().launch(this, null)
            finish()
            return
        }
        lifecycleScope.launch {
            flow.collect()
            DynamicLinkLauncher().launch(this@DynamicLinkActivity, intent)
            finish()
        }
    }
}
