package com.seldezo.core

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.FirebaseConfig
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.ui.emergencyUpsell.domain.EmergencyUpsellUseCase
import com.seldezo.util.Runner

/**
 * Static access to core services for screens and rows that are built outside the injector.
 * Every call reads the instance that [CoreServices] holds.
 */
object Services {
    /** The language manager, which translates UI keys. */
    @JvmStatic
    fun resolveTranslateService(): LanguageManager = CoreServices.getLanguageManager()

    /** The application context (toasts and formats are made with it). */
    @JvmStatic
    fun resolveLoginSession(): Context = CoreServices.getContext()

    /** Runs posted work on the UI thread. */
    @JvmStatic
    fun getMainThread(): Runner = CoreServices.getRunner()

    @JvmStatic
    fun getAnalytics(): AnalyticsController = CoreServices.getAnalyticsController()

    @JvmStatic
    fun getAccounts(): Accounts = CoreServices.getAccounts()

    /** The remote config; null before it is set up. */
    @JvmStatic
    fun getFirebaseConfig(): FirebaseConfig? = CoreServices.getFirebaseConfig()

    /** The emergency upsell state kept in the settings of an account. */
    @JvmStatic
    fun getUpsellSettings(): EmergencyUpsellUseCase = EmergencyUpsellUseCase()

    @JvmStatic
    fun getDisplayNames(): DisplayNames = CoreServices.getDisplayNames()

    @JvmStatic
    fun getLogger(): Logger = CoreServices.getLogger()

    @JvmStatic
    fun getMessageManager(): MessageManager = CoreServices.getMessageManager()

    @JvmStatic
    fun getPermissions(): Permissions = CoreServices.getPermissions()

    @JvmStatic
    fun getPttButtons(): PttButtons = CoreServices.getPttButtons()

    @JvmStatic
    fun getPowerManager(): PowerManager = CoreServices.getPowerManager()

    /** The language manager, which translates UI keys (same as resolveTranslateService). */
    @JvmStatic
    fun getLanguageManager(): LanguageManager = CoreServices.getLanguageManager()

    @JvmStatic
    fun getAudioManager(): com.seldezo.audio.AudioManager = CoreServices.getAudioManager()

    /** Runs posted work on the UI thread (same runner as getMainThread). */
    @JvmStatic
    fun getUiThread(): Runner = CoreServices.getRunner()
}
