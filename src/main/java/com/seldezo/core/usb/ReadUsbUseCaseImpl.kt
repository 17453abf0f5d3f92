package com.seldezo.core.usb

import com.seldezo.core.Logger
import com.seldezo.platform.buttons.UsbPttButton
import com.seldezo.platform.input.PttButtonEvent
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.usb.ReadUsbUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Provider

/**
 * Reads the first USB PTT device on the given dispatcher. A report with any non-zero byte means
 * the button is down; each change is sent to the key processor as a press or release of the USB
 * button, which is registered when missing. A detach releases a held button.
 */
class ReadUsbUseCaseImpl @Inject constructor(
    private val usbDataSource: UsbDataSource,
    private val logger: Logger,
    private val pttKeyProcessor: PttKeyProcessor,
    dispatcher: CoroutineDispatcher,
    private val pttButtonsProvider: Provider<PttButtons>
) : ReadUsbUseCase {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private var job: Job? = null
    private var pressedButton: PttButton? = null
    private var readDeviceName: String? = null

    @Synchronized
    override fun invoke(type: ReadUsbUseCase.ReadType) {
        if (type == ReadUsbUseCase.ReadType.Detached) {
            if (job?.isActive == true && usbDataSource.findPttDevices().any { it.deviceName == readDeviceName }) {
                return
            }
            usbDataSource.close()
            job = null
            release()
            return
        }
        if (job?.isActive == true) {
            return
        }
        val device = usbDataSource.findPttDevices().firstOrNull() ?: return
        if (!usbDataSource.hasPermission(device)) {
            // After a refusal the request is not repeated until the device is attached again.
            if (type != ReadUsbUseCase.ReadType.PermissionResult) {
                usbDataSource.requestPermission(device)
            }
            return
        }
        val name = device.productName ?: device.deviceName
        logger.logInfo("(USB) Reading PTT device $name")
        readDeviceName = device.deviceName
        job = scope.launch {
            val read = usbDataSource.read(device) { report -> onReport(name, report) }
            if (!read) {
                logger.logWarning("(USB) Could not open $name")
            }
            release()
        }
    }

    private fun onReport(name: String, report: ByteArray) {
        val down = report.any { it.toInt() != 0 }
        synchronized(this) {
            if (down == (pressedButton != null)) return
        }
        if (down) {
            val button = findButton(name)
            synchronized(this) { pressedButton = button }
            pttKeyProcessor.processAccessoryEvent(PttButtonEvent(button, ButtonAction.PRESSED, ButtonAction2.Ptt1), null)
        } else {
            release()
        }
    }

    private fun release() {
        val button = synchronized(this) { pressedButton.also { pressedButton = null } } ?: return
        pttKeyProcessor.processAccessoryEvent(PttButtonEvent(button, ButtonAction.RELEASED, ButtonAction2.Ptt1), null)
    }

    private fun findButton(name: String): PttButton {
        val buttons = pttButtonsProvider.get()
        buttons.findFirst(true)?.let { return it }
        val button = UsbPttButton(name)
        buttons.updateButton(button)
        return button
    }
}
