package com.seldezo.client.dynamiclinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.CoreConstants
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.network.HttpClient
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.IntroFlowNextScreenUseCase
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.QRCodeCaptureActivity
import com.seldezo.ui.SigninActivity
import com.seldezo.util.Runner
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Provider

/**
 * Links of the form of [DynamicLinks]: a user or channel link opens that contact, or its profile
 * when the list does not hold it (a link to another network opens its sign-in screen first); a
 * network link opens the sign-in screen for that network; a short link is resolved through the
 * link service first.
 */
class DynamicLinkHandlerImpl @Inject constructor(
    private val logger: Logger,
    signInManager: Lazy<SignInManager>,
    private val uiManager: Lazy<UiManager>,
    powerManager: Lazy<PowerManager>,
    private val accounts: Lazy<Accounts>,
    customizations: Lazy<Customizations>,
    introFlowNextScreenUseCase: Lazy<IntroFlowNextScreenUseCase>,
    private val httpClient: Provider<HttpClient>,
    pttBus: Lazy<PttBus>,
    uiRunner: Lazy<Runner>,
    private val mainDispatcher: CoroutineDispatcher
) : DynamicLinkHandler {

    override fun handleDeepLink(uri: Uri, activity: Activity, logout: (() -> Unit)?): Flow<Unit>? {
        if (isShort(uri)) return resolving(uri) { handleDeepLink(it, activity, logout) ?: handleSignInLink(it, activity, null, logout) }
        val link = expand(uri) ?: return null
        val type = DynamicLinkType.fromPath(link.pathSegments.getOrNull(0))
        val name = link.pathSegments.getOrNull(1)
        if ((type != DynamicLinkType.USER && type != DynamicLinkType.CHANNEL) || name.isNullOrEmpty()) {
            return null
        }
        val network = link.getQueryParameter(DynamicLinks.NETWORK_PARAM)
        return flow {
            if (!network.isNullOrEmpty() && !isCurrentNetwork(network)) {
                logout?.invoke()
                signInTo(network, activity)
            }
            logger.logEntry("(LINK) Opening ${type.path}/$name")
            val contactType = if (type == DynamicLinkType.USER) 0 else 1
            val contacts = accounts.get().currentAccount?.contacts
            if (contacts != null && contacts.findByName(name, contactType) == null) {
                // Not in the list: its profile, where it is joined or added (as a scanned code opens it).
                activity.startActivity(Intent(activity, ProfileActivity::class.java)
                    .putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
                    .putExtra("contact_name", name).putExtra("contact_type", contactType))
            } else if (type == DynamicLinkType.USER) uiManager.get().showUser(name) else uiManager.get().showName(name)
            emit(Unit)
        }.flowOn(mainDispatcher)
    }

    override fun handleSignInLink(uri: Uri, activity: Activity, signInContext: SignInContext?, logout: (() -> Unit)?): Flow<Unit>? {
        if (isShort(uri)) return resolving(uri) { handleSignInLink(it, activity, signInContext, logout) }
        val link = expand(uri) ?: return null
        val network = link.getQueryParameter(DynamicLinks.NETWORK_PARAM)
        if (network.isNullOrEmpty()) {
            return null
        }
        return flow {
            if (!isCurrentNetwork(network)) {
                logout?.invoke()
            }
            signInTo(network, activity)
            emit(Unit)
        }.flowOn(mainDispatcher)
    }

    override fun resolveLink(link: String): String? =
        expand(Uri.parse(link))?.getQueryParameter(DynamicLinks.NETWORK_PARAM)

    private fun isShort(uri: Uri): Boolean =
        DynamicLinks.isOurs(uri) && uri.pathSegments.getOrNull(0) == DynamicLinks.SHORT_PATH

    /**
     * A short link, whose kind is known only once it is resolved: resolves it off the main thread
     * (the link service is asked over the network), then acts on the full link through [handle];
     * emits nothing when the link was not of [handle]'s kind (it opened nothing).
     */
    private fun resolving(uri: Uri, handle: (Uri) -> Flow<Unit>?): Flow<Unit> = flow {
        val acted = withContext(Dispatchers.IO) { expand(uri) }?.let(handle)
        if (acted != null) emitAll(acted)
    }.flowOn(mainDispatcher)

    /**
     * Our links as they are, short ones resolved; null for a link that is not ours.
     */
    private fun expand(uri: Uri): Uri? {
        if (!DynamicLinks.isOurs(uri)) {
            return null
        }
        if (!isShort(uri)) {
            return uri
        }
        val code = uri.pathSegments.getOrNull(1) ?: return null
        val response = httpClient.get().get(CoreConstants.getShortLinkUrl(code), null, true, false, null)
        val body = response?.body?.firstOrNull()
        if (response == null || !response.success || body == null) {
            logger.logWarning("(LINK) Can't resolve short link $code")
            return null
        }
        return try {
            JSONObject(String(body, Charsets.UTF_8)).optString("link").takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun isCurrentNetwork(network: String): Boolean =
        accounts.get().currentAccount?.networkUrl.equals(network, ignoreCase = true)

    /**
     * Opens the sign-in screen for the network (its name and password, or its SSO); the account
     * that Accounts.findByNetworkUrl gives for it has no user name to sign in with.
     */
    private fun signInTo(network: String, activity: Activity) {
        activity.startActivity(Intent(activity, SigninActivity::class.java).putExtra(SigninActivity.EXTRA_MESH, true)
            .putExtra(QRCodeCaptureActivity.EXTRA_NETWORK_URL, network))
    }
}
