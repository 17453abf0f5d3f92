/*
 * Turns managed app configuration into an account and signs it in. The configuration comes from
 * the stored MDM config entry (written by `applyConfig`) or, when that is empty, from the Android
 * application restrictions. `fetchConfig` registers an entry observer and a restrictions-changed
 * broadcast receiver, both of which re-run `applyCurrentConfig`. `stop` removes them again. Any
 * missing or invalid configuration removes the default account and reports false.
 */
package com.seldezo.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.os.Bundle
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.RemoveAccountUseCase
import com.seldezo.accounts.TokenType
import com.seldezo.client.accounts.AccountImpl
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.CoreServices
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.MdmConfigManager
import com.seldezo.core.SignInManager
import com.seldezo.util.IntentExtras
import com.seldezo.util.PackageUtils
import com.seldezo.util.TextUtils2
import com.seldezo.utils.normalize
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Manages the account configured through MDM.
 *
 * @param context The Android application context.
 */
class MdmConfigManagerImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val logger: Logger,
    private val config: dagger.Lazy<Config>,
    private val accounts: dagger.Lazy<Accounts>,
    private val removeAccount: RemoveAccountUseCase,
    private val signInManager: dagger.Lazy<SignInManager>,
    private val customizations: dagger.Lazy<Customizations>
) : MdmConfigManager {

    /**
     * Each registration is nulled after removal, so a later `fetchConfig` registers fresh ones.
     */
    override fun stop() {
        configEntry?.let {
            it.clearObservers()
            configEntry = null
        }
        configReceiver?.let {
            PackageUtils.unregisterReceiver(context, it)
            configReceiver = null
        }
    }

    /**
     * `onComplete` may run later from the sign-in callback rather than before this returns.
     */
    override fun fetchConfig(onComplete: (Boolean) -> Unit) {
        startObserving()
        applyCurrentConfig(onComplete)
    }

    /**
     * Reads the config directly rather than `configEntry`, so it answers correctly even before
     * `fetchConfig` has run.
     */
    override val isConfigured get() = config.get().mdmAccountEntry.isSet()

    /**
     * Only writes or resets the stored entry and does not sign in itself. Applying the change is
     * left to the observer that `startObserving` registered. When `buildBundle` returns null
     * because both URLs are empty, the stored entry is reset.
     */
    override fun applyConfig(username: String?, password: String?, networkUrl: String?, ssoUrl: String?, sloUrl: String?) {
        logger.logDebug("(MDM) Received custom app config intent")
        buildBundle(username, password, networkUrl, ssoUrl, sloUrl)?.let {
            logger.logDebug("(MDM) App config intent is adding ${AccountImpl.getNameOrFormat(username, networkUrl, ssoUrl)}")
            val data = IntentExtras.serialize(it)
            if (data == null) {
                logger.logDebug("(MDM) App config intent failed to add account")
            } else {
                CoreServices.accessors.config.mdmAccountEntry.value = data
            }
        } ?: run {
            logger.logDebug("(MDM) App config intent is wiping the current mdm account")
            CoreServices.accessors.config.mdmAccountEntry.reset()
        }
    }

    private var configEntry: ConfigEntry<String>? = null

    /**
     * Returns null before `startObserving` has set `configEntry`, or when the stored value is
     * empty, so the restrictions are used instead.
     */
    private fun getStoredConfigBundle(): Bundle? = IntentExtras.parseBundle(TextUtils2.nullIfEmpty(configEntry?.value))

    private var configReceiver: BroadcastReceiver? = null

    /**
     * Returns null when the system service is not a `RestrictionsManager`.
     */
    private fun getRestrictionsBundle(): Bundle? {
        val manager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as? RestrictionsManager
        return manager?.applicationRestrictions
    }

    /**
     * A stored bundle always wins over the restrictions. With "sso_uri" set, only the SSO and SLO
     * URLs are used with an SSO token. Otherwise a network is required: a username with a password
     * gives a Seldezo token, and no username gives an SSO token. For example, a network plus a
     * username with an empty password logs a warning, removes the account and reports false.
     */
    private fun applyCurrentConfig(onComplete: ((Boolean) -> Unit)? = null) {
        val bundle = getStoredConfigBundle()
        IntentExtras.validate(bundle ?: getRestrictionsBundle())?.let { restrictions ->
            val ssoUrl = TextUtils2.nullIfEmpty(restrictions.getString("sso_uri"))
            val type: TokenType
            val username: String?
            val password: String?
            val network: String?
            val sloUrl: String?
            if (ssoUrl == null) {
                // There's no SSO URL, parse network
                network = TextUtils2.nullIfEmpty(restrictions.getString("network", ""))?.let {
                    // A non-empty network is normalized before the empty check, so `network` can
                    // only be null when the raw value was empty or missing.
                    OemServerConfig.normalizeServerUrl(it)
                }
                if (network == null) {
                    logger.logWarning("(MDM) Invalid app config (empty network)")
                    removeMdmAccount()
                    onComplete?.invoke(false)
                    return
                }

                username = TextUtils2.nullIfEmpty(restrictions.getString("username"))
                if (username != null) {
                    // We have a username, check if we have a password
                    type = TokenType.Seldezo
                    // Only a non-empty password is normalized. An empty one stays null and fails
                    // the check below.
                    password = TextUtils2.nullIfEmpty(restrictions.getString("password"))?.normalize
                    if (password == null) {
                        logger.logWarning("(MDM) Invalid app config (empty password)")
                        removeMdmAccount()
                        onComplete?.invoke(false)
                        return
                    }
                } else {
                    type = TokenType.Sso
                    password = null
                }
                sloUrl = null
            } else {
                type = TokenType.Sso
                sloUrl = TextUtils2.nullIfEmpty(restrictions.getString("slo_uri"))
                username = null
                password = null
                network = null
            }

            // The two null arguments are passed unchanged for every branch. A null result is
            // treated like any other invalid config.
            val account = accounts.get().createWithToken(
                username,
                password,
                network,
                null,
                null,
                type) ?: run {
                logger.logWarning("(MDM) Invalid app config (account not created)")
                removeMdmAccount()
                onComplete?.invoke(false)
                return
            }
            account.applyCustomization(customizations.get().getCustomization(null), "")
            // Both URLs are set even when null, clearing any value the new account might otherwise
            // carry.
            account.setSsoUrl(ssoUrl)
            account.setSloUrl(sloUrl)
            // onComplete(true) fires only from the sign-in callback, not when this call returns.
            // The same call is used for Seldezo and SSO tokens.
            signInManager.get().signInSso(account) {
                logger.logDebug("(MDM) Configured $account")
                onComplete?.invoke(true)
            }
            // This return skips the "not found" path below, which would otherwise remove the
            // account just configured.
            return
        }
        logger.logDebug("(MDM) Valid app config was not found")
        removeMdmAccount()
        onComplete?.invoke(false)
    }

    /**
     * Each registration is guarded by its null check, so repeated `fetchConfig` calls add no
     * duplicate observers or receivers. Neither registration passes a completion callback.
     */
    private fun startObserving() {
        if (configEntry == null) {
            configEntry = config.get().mdmAccountEntry.apply {
                addObserver(object : ConfigEntryObserver {
                    override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) = applyCurrentConfig()
                })
            }
        }

        if (configReceiver == null) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    logger.logDebug("(MDM) App config has changed")
                    applyCurrentConfig()
                }
            }.also { configReceiver = it }
            PackageUtils.registerReceiver(
                context, receiver,
                IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        }
    }

    private fun removeMdmAccount() {
        // Acts on whatever account is default, and does nothing when there is none.
        val account = accounts.get().defaultAccount ?: return
        removeAccount(account, { logger.logDebug("(MDM) Removed $account") }, null)
    }

    companion object {
        const val LOG_PREFIX = "(MDM)"

        /**
         * An SSO URL takes precedence. For example, an empty `ssoUrl` with a non-empty
         * `networkUrl` gives a network bundle, and username or password may be stored as null
         * there. Both URLs empty gives null.
         */
        fun buildBundle(username: String?, password: String?, networkUrl: String?, ssoUrl: String?, sloUrl: String?): Bundle? {
            if (!ssoUrl.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("sso_uri", ssoUrl)
                if (!sloUrl.isNullOrEmpty()) {
                    bundle.putString("slo_uri", sloUrl)
                }
                return bundle
            }

            if (!networkUrl.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("username", username)
                bundle.putString("password", password)
                bundle.putString("network", networkUrl)
                return bundle
            }

            return null
        }
    }
}
