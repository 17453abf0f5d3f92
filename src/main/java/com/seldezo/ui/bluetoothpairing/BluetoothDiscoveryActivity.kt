package com.seldezo.ui.bluetoothpairing

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.core.Permissions
import com.seldezo.databinding.ActivityBluetoothDiscoveryBinding
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.SeldezoTheme
import com.seldezo.ui.theme.components.TopAppBar
import com.seldezo.util.ActivityPermissionsHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the paired Bluetooth devices and those found nearby. The search runs while the screen is
 * shown; a tap pairs a found device or unpairs a paired one.
 */
@AndroidEntryPoint
class BluetoothDiscoveryActivity : Hilt_BluetoothDiscoveryActivity() {

    @javax.inject.Inject
    lateinit var permissions: Permissions

    private val viewModel: BluetoothDiscoveryViewModel by viewModels<BluetoothDiscoveryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBluetoothDiscoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.composeView.setContent {
            SeldezoTheme(ActivityPermissionsHelper.isDarkTheme(this)) {
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                Column(modifier = Modifier.fillMaxSize()) {
                    TopAppBar(title = viewModel.title, onNavigationClick = { finish() })
                    if (state.bluetoothEnabled) {
                        DeviceList(state)
                    } else {
                        BluetoothOff()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val missing = buildSet {
            if (permissions.isBluetoothScanRequired() && !permissions.hasBluetoothScan()) {
                add("android.permission.BLUETOOTH_SCAN")
            }
            if (permissions.isBluetoothConnectRequired() && !permissions.hasBluetoothConnect()) {
                add("android.permission.BLUETOOTH_CONNECT")
            }
        }
        if (missing.isEmpty()) {
            viewModel.startDiscovery()
        } else {
            requestPermissions(false, missing) { _, denied -> if (denied.isEmpty()) viewModel.startDiscovery() }
        }
    }

    override fun onStop() {
        viewModel.cancelDiscovery()
        super.onStop()
    }

    @Composable
    private fun DeviceList(state: BluetoothDiscoveryViewModel.UiState) {
        val dimens = LocalDimens.current
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { SectionTitle(viewModel.pairedTitle, false) }
            if (state.pairedDevices.isEmpty()) {
                item { Hint(viewModel.noPairedText) }
            }
            items(state.pairedDevices, key = { "paired" + it.device.address }) { DeviceRow(it) }
            item { SectionTitle(viewModel.availableTitle, state.isDiscovering) }
            if (state.availableDevices.isEmpty() && !state.isDiscovering) {
                item { Hint(viewModel.noAvailableText) }
            }
            items(state.availableDevices, key = { "found" + it.device.address }) { DeviceRow(it) }
            item { Spacer(modifier = Modifier.padding(dimens.grid4Value)) }
        }
    }

    @Composable
    private fun SectionTitle(text: String, busy: Boolean) {
        val dimens = LocalDimens.current
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.grid4Value, vertical = dimens.grid3Value),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = text, style = MaterialTheme.typography.subtitle2, modifier = Modifier.weight(1f))
            if (busy) {
                CircularProgressIndicator(modifier = Modifier.size(dimens.grid4Value), strokeWidth = 2.dp)
            }
        }
    }

    @Composable
    private fun Hint(text: String) {
        val dimens = LocalDimens.current
        Text(text = text, style = MaterialTheme.typography.body2, modifier = Modifier.padding(horizontal = dimens.grid4Value, vertical = dimens.grid3Value))
    }

    @Composable
    private fun DeviceRow(item: BluetoothDiscoveryViewModel.DeviceItem) {
        val dimens = LocalDimens.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !item.connecting) { viewModel.onDeviceClicked(item) }
                .padding(horizontal = dimens.grid4Value, vertical = dimens.grid3Value),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(item.icon), contentDescription = null, modifier = Modifier.size(dimens.grid6Value))
            Spacer(modifier = Modifier.width(dimens.grid4Value))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.name, style = MaterialTheme.typography.body1)
                if (item.connected) {
                    Text(text = viewModel.connectedText, style = MaterialTheme.typography.caption)
                }
            }
            when {
                item.connecting -> CircularProgressIndicator(modifier = Modifier.size(dimens.grid4Value), strokeWidth = 2.dp)
                item.paired -> TextButton(onClick = { viewModel.onDeviceClicked(item) }) { Text(viewModel.unpairText) }
            }
        }
    }

    /** Bluetooth is off: offers to switch it on, or the system's Bluetooth settings. */
    @Composable
    private fun BluetoothOff() {
        val dimens = LocalDimens.current
        Column(modifier = Modifier.fillMaxWidth().padding(dimens.grid4Value)) {
            Text(text = viewModel.notEnabledText, style = MaterialTheme.typography.subtitle1)
            Spacer(modifier = Modifier.padding(dimens.grid1Value))
            Text(text = viewModel.enableBluetoothDescription, style = MaterialTheme.typography.body2)
            Spacer(modifier = Modifier.padding(dimens.grid3Value))
            Button(onClick = { openSystemScreen(BluetoothAdapter.ACTION_REQUEST_ENABLE) }) {
                Text(viewModel.enableBluetoothButtonText)
            }
            TextButton(onClick = { openSystemScreen(Settings.ACTION_BLUETOOTH_SETTINGS) }) {
                Text(viewModel.goToSettingsText)
            }
        }
    }

    private fun openSystemScreen(action: String) {
        try {
            startActivity(Intent(action))
        } catch (e: RuntimeException) {
            // No activity handles it, or the permission is missing: the screen stays as it is.
        }
    }
}
