package com.seldezo.ui

import android.content.Context
import com.seldezo.accounts.AccountsDefaults
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.util.Time
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Work done once the device has booted: remembers when, and when the app is set to start
 * automatically, starts the service (which signs in again) under a wake lock. A signed-in
 * account then gets its status sent again.
 */
@Singleton
class BootCompletedHelper @Inject constructor(
    private val context: Context,
    private val powerManager: PowerManager,
    private val logger: Logger,
    private val config: Config,
    private val svcWrapper: dagger.Lazy<SvcWrapperImpl>,
    private val bootSettings: AccountsDefaults,
    private val time: Time,
    private val storage: PersistingStorage,
    private val signInManager: SignInManager,
) {
    fun onBootCompleted() {
        storage.putString(LAST_BOOT_KEY, time.currentTimeMillis().toString())
        if (!config.getBoolean(ConfigKeys.autostart)) {
            logger.logDebug("(BOOT) Boot completed, autostart is off")
            return
        }
        logger.logDebug("(BOOT) Boot completed, starting the service")
        powerManager.runWithWakeLock({
            svcWrapper.get().start(context, false)
            if (signInManager.isSignedIn()) {
                bootSettings()
            }
        }, WAKE_LOCK_NAME)
    }

    /** Wall-clock time of the last boot this app saw, or 0. */
    fun getLastBootTime(): Long = storage.getString(LAST_BOOT_KEY)?.toLongOrNull() ?: 0L

    companion object {
        private const val LAST_BOOT_KEY = "lastBootCompleted"
        private const val WAKE_LOCK_NAME = "boot completed"
    }
}
