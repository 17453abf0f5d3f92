package com.seldezo.ui.iap.viewmodel

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.profiles.BaseProfile
import com.seldezo.config.AdminConsoleBannerConfig
import com.seldezo.config.IapConfig
import com.seldezo.contacts.ContactList
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.profile.ProfileChangedEvent
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/*
 * The account, network and configuration questions that the subscription tab asks, answered from
 * the account model: the trial network and its days left, the admin account that owns the trial,
 * and the network's in-app purchase state that its contact list keeps.
 */

internal fun Accounts.getCurrent(): Account = current

/** The stored account that is the same as [account]. */
internal fun Accounts.find(account: Account?): Account? = account?.let { findSame(it) }

internal fun Accounts.create(username: String, networkUrl: String): Account? =
    create(username, null, networkUrl, null)

internal fun PttBus.subscribe(codes: Set<Int>, callback: (Event) -> Unit): Disposable =
    subscribeCodes(codes, callback)

internal fun ProfileChangedEvent.isCurrentUser(): Boolean = currentUserProfile

/** The in-app purchase tab is switched on. */
internal fun IapConfig.isEnabled(): Boolean = boolF

/** In-app purchase is offered on this device. */
internal fun IapConfig.isSupported(): Boolean = boolO

internal fun AdminConsoleBannerConfig.isBannerEnabled(): Boolean = boolB

/** An account of a work network (it has a network or sign-on address). */
internal fun Account.isWorkAccount(): Boolean = isMuted

/** Signed in to a work network (as [isWorkAccount]). */
internal fun Account.isMesh(): Boolean = isMuted

internal fun Account.getContactList(): ContactList = contacts

internal fun Account.getProfile(): BaseProfile? = profile as? BaseProfile

internal fun Account.getPermissions(): PurchasePermissions = PurchasePermissions(this)

internal fun Account.getUsername(): String = username.orEmpty()

internal fun Account.getId(): String? = idKey

internal fun Account.getNetwork(): String? = networkName

/** The host of the network's web console. */
internal fun Account.getWebConsoleHost(): String? = networkUrl

/** The admin account that owns this account's trial (kept on the account). */
internal fun Account.getAdminAccount(): Account? = fallbackAccount

internal fun Account.setAdminAccount(admin: Account?) = mergeFrom(admin)

/** When the trial of the admin account ends (ms); 0 without one. */
internal fun Account.getTrialEndTime(): Long = lastSeen

/**
 * Days left of the trial network: the count the server gave at [getDaysLeftTimestamp], less the
 * days passed since. Negative once the trial is over.
 */
internal fun Account.getDaysLeft(): Int {
    val start = getDaysLeftTimestamp()
    val passed = if (start > 0) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - start) else 0L
    return (version - passed).toInt()
}

internal fun Account.getDaysLeftTimestamp(): Long = expiryTime

/** May the network buy a subscription in the app: it can be upgraded and has no active purchase. */
internal fun ContactList.isPurchaseAllowed(): Boolean = isUpgradeSupported() && !isIapActive()

internal fun ContactList.isUpgradeButtonEnabled(): Boolean = isUpgradeSupported() && !isIapActive()

/** The network had an in-app subscription that is no longer active. */
internal fun ContactList.isExpiredNetwork(): Boolean = !isIapActive() && subscriptionId != null

/** What the signed-in user may do about the network's subscription. */
internal class PurchasePermissions(private val account: Account) {
    /** Only the network's admin buys for it: the owner of its in-app subscription, as the server says. */
    fun canPurchase(): Boolean = account.contacts.isIapOwner
}
