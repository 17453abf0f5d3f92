package com.seldezo.ui.bluetoothpairing.viewmodels

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.core.bluetooth.BluetoothConnectingMacUseCase
import com.seldezo.core.bluetooth.BluetoothDeviceNames
import com.seldezo.core.bluetooth.BluetoothDiscoveryStateUseCase
import com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.GetBluetoothEnabledUseCase
import com.seldezo.core.bluetooth.GetBluetoothListUseCase
import com.seldezo.core.bluetooth.GetConnectedDevicesUseCase
import com.seldezo.core.bluetooth.GetDeviceIconUseCase
import com.seldezo.core.bluetooth.PairBluetoothUseCase
import com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.UnpairBluetoothUseCase
import com.seldezo.core.bluetooth.ZebraFaultyBluetoothConnectionUseCase
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * View model of the Bluetooth pairing screen: the paired devices (connected ones marked), the
 * devices found by the discovery and not paired yet, and the discovery state. Bonds change outside
 * the app's view, so the lists are read again every [REFRESH_MS] while the screen watches them.
 */
@HiltViewModel
class BluetoothDiscoveryViewModel @Inject constructor(
    private val getBluetoothEnabled: GetBluetoothEnabledUseCase,
    private val getConnectedDevices: GetConnectedDevicesUseCase,
    private val unpairBluetooth: UnpairBluetoothUseCase,
    private val analytics: BluetoothPairingAnalytics,
    private val startBluetoothDiscovery: StartBluetoothDiscoveryUseCase,
    private val discoveryState: BluetoothDiscoveryStateUseCase,
    private val languageManager: LanguageManager,
    private val getDeviceIcon: GetDeviceIconUseCase,
    private val zebraFaultyBluetoothConnection: ZebraFaultyBluetoothConnectionUseCase,
    private val connectingMac: BluetoothConnectingMacUseCase,
    private val pairBluetooth: PairBluetoothUseCase,
    private val getBluetoothList: GetBluetoothListUseCase,
    private val cancelBluetoothDiscovery: CancelBluetoothDiscoveryUseCase
) : ViewModel() {

    /** One row of the list. */
    data class DeviceItem(
        val device: BluetoothDevice,
        val name: String,
        val icon: Int,
        val paired: Boolean,
        val connected: Boolean,
        val connecting: Boolean,
        val pairingFailed: Boolean
    )

    data class UiState(
        val bluetoothEnabled: Boolean = true,
        val isDiscovering: Boolean = false,
        val pairedDevices: List<DeviceItem> = emptyList(),
        val availableDevices: List<DeviceItem> = emptyList()
    )

    val title: String get() = languageManager.getString("bluetooth_discovery_page_title")
    val pairedTitle: String get() = languageManager.getString("bluetooth_discovery_section_one_title")
    val availableTitle: String get() = languageManager.getString("bluetooth_discovery_section_two_title")
    val noPairedText: String get() = languageManager.getString("bluetooth_discovery_no_connected")
    val noAvailableText: String get() = languageManager.getString("bluetooth_discovery_no_available")
    val notEnabledText: String get() = languageManager.getString("bluetooth_discovery_not_enabled")
    val enableBluetoothDescription: String get() = languageManager.getString("bluetooth_discovery_enable_bluetooth_desc")
    val enableBluetoothButtonText: String get() = languageManager.getString("bluetooth_discovery_enable_bluetooth_button_text")
    val goToSettingsText: String get() = languageManager.getString("bluetooth_discovery_go_to_settings")
    val connectedText: String get() = languageManager.getString("bluetooth_discovery_connected")
    val unpairText: String get() = languageManager.getString("bluetooth_discovery_unpair")

    /** Bumped after the app itself changed a bond, so the lists are read at once. */
    private val changes = MutableStateFlow(0)

    private val ticks = flow {
        while (true) {
            emit(Unit)
            delay(REFRESH_MS)
        }
    }

    val uiState: StateFlow<UiState> = combine(discoveryState.state, changes, ticks) { state, _, _ -> buildState(state) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UiState())

    private fun buildState(state: BluetoothDiscoveryStateUseCase.State): UiState {
        if (!getBluetoothEnabled()) {
            return UiState(bluetoothEnabled = false)
        }
        val connected = getConnectedDevices().map { it.address }.toSet()
        val connecting = connectingMac()
        val paired = getBluetoothList()
        val pairedAddresses = paired.map { it.address }.toSet()
        fun item(device: BluetoothDevice, isPaired: Boolean) = DeviceItem(
            device = device,
            name = BluetoothDeviceNames.getDisplayName(device).ifEmpty { languageManager.getString("bluetooth_discovery_device_default_name") },
            icon = getDeviceIcon(device),
            paired = isPaired,
            connected = device.address in connected,
            connecting = device.address == connecting,
            pairingFailed = device.address == state.pairingFailedAddress
        )
        return UiState(
            bluetoothEnabled = true,
            isDiscovering = state.isDiscovering,
            pairedDevices = paired.map { item(it, true) },
            availableDevices = state.devices.filter { it.address !in pairedAddresses }.map { item(it, false) }
        )
    }

    /** Starts a new search; the devices found before are dropped. */
    fun startDiscovery() {
        if (getBluetoothEnabled()) {
            startBluetoothDiscovery()
        }
    }

    fun cancelDiscovery() {
        cancelBluetoothDiscovery()
    }

    /**
     * A found device is paired, a paired one unpaired. On a Zebra TC22, whose Bluetooth connection
     * is faulty, a paired device that is not connected is paired afresh instead, as a stale bond
     * keeps it from connecting.
     */
    fun onDeviceClicked(item: DeviceItem) {
        when {
            !item.paired -> pair(item)
            zebraFaultyBluetoothConnection() && !item.connected -> {
                if (unpairBluetooth(item.device)) {
                    pair(item)
                }
            }
            else -> unpairBluetooth(item.device)
        }
        changes.value++
    }

    private fun pair(item: DeviceItem) {
        analytics.onAudioModeSelected(item.device, item.name)
        pairBluetooth(item.device)
    }

    companion object {
        private const val REFRESH_MS = 2_000L
    }
}
