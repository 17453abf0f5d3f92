package com.seldezo.core.shareddevices

import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.core.CoreServices
import com.seldezo.core.SignInManager
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryList
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.network.NetworkSupernodeSubscribeFactory
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.status.LocalStatusUpdater
import com.seldezo.util.Runner

/**
 * What the shift controller works with on a shared device: the message environment of the client
 * and the accounts, settings, sign-in, emergency and profile services around it.
 */
interface SharedDeviceEnvironment : MessageEnvironment {
    val localStatusUpdater: LocalStatusUpdater

    fun getAccountSettings(): AccountSettings

    fun getLanguageManager(): LanguageManager

    fun getRunner(): Runner

    fun getSignInManager(): SignInManager

    fun getEmergency(): Emergency?

    fun getBackgroundRunner(): Runner

    fun getAdhocs(): Adhocs?

    fun getAccounts(): Accounts

    fun getProfileUpdater(): NetworkProfileUpdater

    fun getSupernodeSubscribeFactory(): NetworkSupernodeSubscribeFactory

    // The shift controller reads the services in call form.
    fun accounts(): Accounts = getAccounts()
    fun settings(): AccountSettings = getAccountSettings()
    fun signInManager(): SignInManager = getSignInManager()
    fun emergency(): Emergency? = getEmergency()
    fun mainRunner(): Runner = getRunner()
    fun backgroundRunner(): Runner = getBackgroundRunner()
    fun adhocs(): Adhocs? = getAdhocs()
    fun profileUpdater(): NetworkProfileUpdater = getProfileUpdater()
    fun config(): Config = checkNotNull(config) { "No configuration" }
    fun recents(): Recents = recents
    fun history(): HistoryList = historyList
    fun analytics(): AnalyticsController = analytics
    fun events(): PttBus = CoreServices.getPttBus()

    /** Incoming messages are let through only while the filter answers true. */
    fun setMessageFilter(filter: () -> Boolean) = addIncomingRestriction(object : IncomingMessageRestriction {
        override fun evaluate(message: Message): IncomingMessageRestriction.RestrictionStatus =
            if (filter()) IncomingMessageRestriction.RestrictionStatus.ALLOWED else IncomingMessageRestriction.RestrictionStatus.BLOCKED
    })
}
