/*
 * Shows nothing itself: it opens the URL from its "url" extra in a custom tab, passes every page
 * the tab navigates to on to the controller, and reports an outcome. On the first resume it opens
 * the tab; a later resume means the user is back from the tab, so after a 500 ms wait it reports
 * UserCancelled and closes. A load failure reports CantLoad instead, and finished lets only one
 * error reach the controller.
 */
package com.seldezo.accounts

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.seldezo.core.Logger
import com.seldezo.core.analytics.SignInContext
import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.CustomTabsError
import com.seldezo.customtabs.CustomTabsEvents
import com.seldezo.util.IntentExtras
import com.seldezo.util.TextUtils2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CustomTabsSeldezoWorkActivity : Hilt_CustomTabsSeldezoWorkActivity() {
	@Inject
	lateinit var controller: CustomTabsSeldezoWorkController

	@Inject
	lateinit var customTabs: CustomTabs

	@Inject
	lateinit var logger: Logger

	/**
	 * Set on the first resume, so the intent's URL opens once and each later resume is read as a
	 * return from the tab.
	 */
	private var urlHandled = false
	private var finished = false

	companion object {
		const val URL_EXTRA = "url"
		const val SIGN_IN_CONTEXT_EXTRA = "sign_in_context"
	}

	public override fun onDestroy() {
		super.onDestroy()
		customTabs.release()
	}

	public override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		handleIntent(intent)
	}

	public override fun onResume() {
		super.onResume()
		applyNoAnimation()
		if (urlHandled) {
			if (!finished) {
				finishAfterDelay()
			} else {
				finish()
			}
		} else {
			urlHandled = true
			handleIntent(intent)
		}
	}

	override fun setTheme(resid: Int) {
		// Whatever theme is requested, the Invisible style is applied instead.
		super.setTheme(com.seldezo.core.R.style.Invisible)
	}

	private fun loadUrl(url: String) {
		controller.handleUrl(url)
	}

	private fun finishAfterDelay() {
		lifecycleScope.launch {
			// The check runs before and after the 500 ms wait. After the wait, finished is set, so later
			// resumes finish at once.
			if (isUsable() && !finished) {
				delay(500L)
				if (isUsable() && !finished) {
					finished = true
					reportError(AccountError.UserCancelled)
					finish()
				}
			}
		}
	}

	private fun handleIntent(intent: Intent?) {
		applyNoAnimation()
		val url = intent?.getStringExtra(URL_EXTRA)?.let { TextUtils2.byteCodec.trimToNull(it) }
		if (intent != null && url != null) {
			// Drops any tab from an earlier intent before opening the one for this intent.
			customTabs.release()
			customTabs.open(
				url,
				this,
				object : CustomTabsEvents {
					override fun onClosed(url: String) {
						finishAfterDelay()
					}

					override fun onNavigated(url: String) {
						loadUrl(url)
					}

					override fun onFailed(url: String, error: CustomTabsError) {
						if (!finished) {
							finished = true
							reportError(AccountError.CantLoad, error.getDescription())
						}
					}
				}
			)
			val signInContext = IntentExtras.getValue(intent, SIGN_IN_CONTEXT_EXTRA, SignInContext::class.java)
			controller.setSignInContext(signInContext)
		} else {
			// Without an intent, or without a URL left after trimToNull, the activity closes
			// without reporting anything.
			finish()
		}
	}

	private fun reportError(error: AccountError, errorInfo: String? = null) {
		controller.reportError(error, errorInfo)
	}
}
