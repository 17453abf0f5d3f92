/*
 * In-app purchase settings entry whose enabled LiveData reflects a check on the secondary account.
 * The check runs once at construction and again on each listed PttBus code. onClick disposes that
 * subscription, so enabled no longer changes after a click. Title and subtitle are looked up by
 * key on every read.
 */
package com.seldezo.ui.iap.settings

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.accounts.Accounts
import com.seldezo.iap.IapSettingsItem
import com.seldezo.iap.di.IapSettingsItemIntentProperty
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

class IapSettingsOptionItem @Inject constructor(
    pttBus: PttBus,
    private val accounts: Accounts,
    private val localization: LanguageManager,
    @IapSettingsItemIntentProperty override val intent: Intent,
) : IapSettingsItem {

    private val subscribedState = MutableLiveData(false)

    override val enabled: LiveData<Boolean> = subscribedState

    override val title: String
        get() = localization.getString("iap_option_title")

    override val subtitle: String
        get() = localization.getString("iap_option_info")

    private var disposables = CompositeDisposable()

    init {
        // Re-evaluate the option whenever one of these bus events arrives
        pttBus.subscribeCodes(setOf(6, 66, 175, 124)) {
            updateSubscribed()
        }.addTo(disposables)
        // Runs the check once during construction, so enabled is already correct before any bus
        // event arrives.
        updateSubscribed()
    }

    override fun onClick() {
        disposables.dispose()
    }

    private fun updateSubscribed() {
        val account = accounts.secondaryAccount
        // All five conditions must hold; for example, a saved password on its own makes the result
        // false.
        val newValue = account.contacts.isIapAvailable()
            && account.isSsoEnabled
            && account.isMuted
            && !account.isPasswordSaved
            && account.contacts.canOfferIap()
        // Writing only when the value changes avoids notifying observers again with the same
        // value.
        if (subscribedState.value != newValue) {
            subscribedState.value = newValue
        }
    }
}
