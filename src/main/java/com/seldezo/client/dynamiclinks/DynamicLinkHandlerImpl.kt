package com.seldezo.client.dynamiclinks

import android.app.Activity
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
 * Links of the form of [DynamicLinks]: a user or channel link opens that contact (a link to
 * another network signs in there first); a network link signs in to that network; a short link
 * is resolved through the link service first.
 */
class DynamicLinkHandlerImpl @Inject constructor(
    private val logger: Logger,
    private val signInManager: Lazy<SignInManager>,
    private val uiManager: Lazy<UiManager>,
    powerManager: Lazy<PowerManager>,
    private val accounts: Lazy<Accounts>,
    private val customizations: Lazy<Customizations>,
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
                signInTo(network, null)
            }
            logger.logEntry("(LINK) Opening ${type.path}/$name")
            if (type == DynamicLinkType.USER) uiManager.get().showUser(name) else uiManager.get().showName(name)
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
            signInTo(network, signInContext)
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
     * emits once either way, so that the caller goes on when the link was not of [handle]'s kind.
     */
    private fun resolving(uri: Uri, handle: (Uri) -> Flow<Unit>?): Flow<Unit> = flow {
        val acted = withContext(Dispatchers.IO) { expand(uri) }?.let(handle)
        if (acted != null) emitAll(acted) else emit(Unit)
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
     * Makes the network's account the active one (adding it when the device has none) and signs
     * it in.
     */
    private fun signInTo(network: String, signInContext: SignInContext?) {
        val all = accounts.get()
        val account = all.findByNetworkUrl(network)
            ?: all.create(null, null, network, customizations.get().current())?.also { all.add(it); all.save() }
            ?: return
        signInManager.get().setActiveAccount(account)
        signInManager.get().signInWithContext(account, signInContext)
    }
}
