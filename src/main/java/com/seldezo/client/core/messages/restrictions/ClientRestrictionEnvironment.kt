/*
 * Backs the user-interaction restriction with app-wide services. Its on/off flag and custom reason
 * live in the shared config under the mdmMessageRestriction keys, while the alerter, media
 * controller and relogin come from the ClientCore passed in. Every property reads through to
 * CoreServices or the client on each access, so nothing is cached and config changes show up on
 * the next read.
 */
package com.seldezo.client.core.messages.restrictions

import com.seldezo.client.core.ClientCore
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.StringUtils
import com.seldezo.util.Runner

internal class ClientRestrictionEnvironment(
    private val client: ClientCore
) : RestrictionEnvironment {
    private val config: Config
        get() = CoreServices.AppServices.config

    public override val isActive: Boolean
        get() = this.config.getBoolean("mdmMessageRestrictionActive")

    public override val backgroundRunner2: Runner
        get() {
            return CoreServices.AppServices.runners.backgroundRunner
        }

    override val defaultReason: String
        get() {
            return this.languageManager.getString("toast_default_touch_disable_reason")
        }

    override val languageManager: LanguageManager
        get() {
            return CoreServices.AppServices.languageManager
        }

    public override val alerter2: Alerter
        get() {
            return this.client.alerter
        }

    override val reason: String
        get() {
            // Example: with an empty configured reason, emptyToNull yields null and the localized
            // toast_default_touch_disable_reason text is returned instead.
            val reason = defaultReason
            // A custom reason from the configuration takes precedence over the localized default
            val customReason = StringUtils.emptyToNull(this.config.getString("mdmMessageRestrictionReason")) as String?
            if (customReason != null) {
                return customReason
            }
            return reason
        }

    override fun isClientReady(): Boolean {
        // Readiness here means only that auto-login is enabled on the client.
        return this.client.isAutoLoginEnabled()
    }

    public override fun stopMedia() {
        this.client.mediaController.stop()
    }

    override fun reconnect() {
        val account = this.client.account
        // Logs in again, reusing the current account's status and trial flag.
        this.client.relogin(account.status, account.isTrialAccount, true)
    }

    override fun setReason(reason: String?) {
        // An empty value stored here makes the reason getter fall back to defaultReason.
        this.config.setString("mdmMessageRestrictionReason", reason)
    }

    public override fun setActive(state: Boolean) {
        this.config.setBoolean("mdmMessageRestrictionActive", state)
    }
}
