/*
 * Implements PttButtonManager as a thin layer over the pttButtons registry from
 * CoreServices.accessors. It lists buttons and filters them by source, looks them up by id, key
 * code or address, and updates them. Blacklisted buttons are refused by updateButton and come back
 * only through restoreButton. getButtonsForAccounts localizes clones rather than the registry's
 * own buttons. parseButton picks a JSON decoder from the button's "type" field.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.platform.buttons.BlueParrottButton
import com.seldezo.platform.buttons.BluetoothLeButton
import com.seldezo.platform.buttons.BluetoothSppButton
import com.seldezo.platform.buttons.CodaWheelButton
import com.seldezo.platform.buttons.ConnectedHeadsetPttButton
import com.seldezo.platform.buttons.DellkingButton
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.platform.buttons.MediaPttButton
import com.seldezo.platform.buttons.PlantronicsButton
import com.seldezo.platform.buttons.ScreenButton
import com.seldezo.platform.buttons.UsbPttButton
import com.seldezo.platform.buttons.VoxButton
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton
import javax.inject.Inject
import org.json.JSONObject

class PttButtonManagerImpl @Inject constructor() : PttButtonManager {

    override fun isEnabled(): Boolean = CoreServices.accessors.pttButtons.isAvailable()

    override fun getButtons(): List<PttButton> = CoreServices.accessors.pttButtons.buttons

    /**
     * A null types array means no filter, while an empty array matches no button.
     */
    override fun getButtons(types: Array<ButtonSource>?): Array<PttButton> =
        CoreServices.accessors.pttButtons.buttons.filter { types == null || types.contains(it.getType()) }.toTypedArray()

    /**
     * Restores a button that was removed (blacklisted) by taking it off the blacklist. The result
     * tells whether it was restored.
     */
    override fun restoreButton(button: PttButton): Boolean = with (CoreServices.accessors) {
        if (pttButtons.isBlacklisted(button)) {
            pttButtons.setBlacklisted(button, false)
            true
        } else {
            false
        }
    }

    /**
     * During localize, each key is replaced by the username of the account whose networkName
     * equals it. The key stays as it is when accounts is null or no account matches.
     */
    override fun getButtonsForAccounts(types: Array<ButtonSource>?, accounts: Array<Account>?): Array<PttButton> =
        CoreServices.accessors.pttButtons.buttons
            .filter { types == null || types.contains(it.getType()) }
            .map { it.clone().apply { localize { key -> findAccountName(accounts, key) ?: key } } }
            .toTypedArray()

    /**
     * The three headset sources share one parser. Any source without a case here yields null
     * instead of a button.
     */
    override fun parseButton(json: JSONObject): PttButton? {
        return when (ButtonSource.fromName(json.optString("type"))) {
            ButtonSource.Screen -> ScreenButton.fromJson(json)
            ButtonSource.Hardware -> HardwareButton.fromJson(json)
            ButtonSource.BluetoothSpp -> BluetoothSppButton.fromJson(json)
            ButtonSource.Usb -> UsbPttButton.parse(json)
            ButtonSource.Media -> MediaPttButton.fromJson(json)
            ButtonSource.Headset1, ButtonSource.Headset2, ButtonSource.Headset3 -> ConnectedHeadsetPttButton.parse(json)
            ButtonSource.BluetoothLe -> BluetoothLeButton.fromJson(json)
            ButtonSource.CodaWheel -> CodaWheelButton.fromJson(json)
            ButtonSource.Plantronics -> PlantronicsButton.fromJson(json)
            ButtonSource.Dellking -> DellkingButton.fromJson(json)
            ButtonSource.BlueParrott -> BlueParrottButton.fromJson(json)
            ButtonSource.Vox -> VoxButton.fromJson(json)
            else -> null
        }
    }

    override fun hasButton(button: PttButton): Boolean = CoreServices.accessors.pttButtons.hasButton(button, false)

    override fun findButtonById(id: String): PttButton? = CoreServices.accessors.pttButtons.findById(id)

    override fun findButtonByKeyCode(keyCode: Int): PttButton? = CoreServices.accessors.pttButtons.findByKeyCode(keyCode)

    override fun findButtonByIdentifier(identifier: String): PttButton? =
        CoreServices.accessors.pttButtons.findByAddress(identifier)

    /**
     * A blacklisted button is refused with false and the registry is left untouched. Any other
     * button is written to the registry and the result is true.
     */
    override fun updateButton(button: PttButton): Boolean = with (CoreServices.accessors) {
        if (pttButtons.isBlacklisted(button)) {
            false
        } else {
            pttButtons.updateButton(button)
            true
        }
    }

    /**
     * A hardware button marked emergency-only is dispatched only when emergencyAllowed is true.
     * Every other button goes through updateButton and its blacklist check.
     */
    override fun dispatchButton(button: PttButton, emergencyAllowed: Boolean): Boolean =
        if (button is HardwareButton && button.isEmergencyOnly() && !emergencyAllowed) false else updateButton(button)

    /**
     * Returns the username of the first account whose clone has a networkName equal to accountId.
     * The result is null when either input is null or nothing matches.
     */
    private fun findAccountName(accounts: Array<Account>?, accountId: String?): String? =
        if (accounts == null || accountId == null) {
            null
        } else {
            accounts.find { it.clone().networkName == accountId }?.username
        }

}
