package com.seldezo.core.shareddevices

import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.Accounts
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.core.SignInManager
import com.seldezo.emergency.Emergency
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.network.NetworkSupernodeSubscribeFactory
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
}
