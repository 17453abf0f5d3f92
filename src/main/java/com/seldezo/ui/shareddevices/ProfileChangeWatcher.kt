/*
 * Watches the bus for profile changes and, when promo tracking is on in config, tells the shifts
 * component that a blocked user contact's callsign has gone from non-empty to null or empty. start
 * subscribes and stop disposes the subscription. onProfileChanged runs its checks in order and
 * returns at the first one that fails.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.profiles.BaseProfile
import com.seldezo.config.Config
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.profile.ProfileChangedEvent

import io.reactivex.rxjava3.disposables.Disposable

class ProfileChangeWatcher(
    private val shifts: Shifts,
    private val config: Config,
    private val pttBus: PttBus,
) {

    private var subscription: Disposable? = null

    fun start() {
        // Disposing the previous subscription first means calling start twice leaves only one live
        // listener.
        subscription?.dispose()
        subscription = pttBus.subscribe { event ->
            if (event is ProfileChangedEvent) {
                onProfileChanged(event)
            }
        }
    }

    fun stop() {
        subscription?.dispose()
    }

    private fun onProfileChanged(event: ProfileChangedEvent) {
        // A failed cast returns quietly, so changes for non-user contacts or other profile types
        // are ignored.
        val contact = event.contact as? ContactUser ?: return
        val oldProf = event.oldProfile as? BaseProfile ?: return
        val newProf = event.newProfile as? BaseProfile ?: return

        if (!contact.isBlocked()) return

        val promo = config.getTrackPromoChanges().value
        if (!promo) return

        val oldPromo = oldProf.getCallsign() ?: ""
        if (oldPromo.isEmpty()) return

        val newPromo = newProf.getCallsign()
        // Only a cleared callsign continues; for example old "A1" and new "" leads to
        // onPromoCleared(contact, "A1").
        if (!newPromo.isNullOrEmpty()) return

        shifts.onPromoCleared(contact, oldPromo)
    }
}
