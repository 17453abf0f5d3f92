package com.seldezo.platform;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.seldezo.core.Logger;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Queues GATT operations: Android runs one at a time per stack, so each waits until the gatt
 * callback reports the one before complete (onOperationComplete). Reads hand the value to their
 * callback. Runs on the thread of the caller's handler.
 */
@SuppressLint("MissingPermission")
public class GattHandler {
	private static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private static final class Operation {
		final BluetoothGatt gatt;
		final BluetoothGattCharacteristic characteristic;
		final boolean read;
		final boolean enable;
		final Function1<? super byte[], Unit> callback;

		Operation(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean read, boolean enable,
				Function1<? super byte[], Unit> callback) {
			this.gatt = gatt;
			this.characteristic = characteristic;
			this.read = read;
			this.enable = enable;
			this.callback = callback;
		}

		String address() {
			return gatt.getDevice().getAddress();
		}
	}

	private final Logger logger;
	private final ArrayDeque<Operation> queue = new ArrayDeque<>();
	private Operation current;

	public GattHandler(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Queues a read of the characteristic charUuid of the service serviceUuid; a device without
	 * them is skipped.
	 */
	public void readByUuids(BluetoothGatt gatt, String serviceUuid, String charUuid, Function1<? super byte[], Unit> callback) {
		if (gatt == null) {
			return;
		}
		BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
		BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(UUID.fromString(charUuid)) : null;
		if (characteristic == null) {
			logger.logDebug("(BLE) No characteristic " + charUuid + " on " + gatt.getDevice().getAddress());
			return;
		}
		readCharacteristic(gatt, characteristic, callback);
	}

	public void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Function1<? super byte[], Unit> callback) {
		enqueue(new Operation(gatt, characteristic, true, false, callback));
	}

	/**
	 * Switches notifications of the characteristic on or off, in the stack and in the device's
	 * client configuration descriptor.
	 */
	public void setNotifications(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
		enqueue(new Operation(gatt, characteristic, false, enable, null));
	}

	private void enqueue(Operation operation) {
		queue.add(operation);
		if (current == null) {
			next();
		}
	}

	private void next() {
		while (current == null && !queue.isEmpty()) {
			Operation op = queue.poll();
			boolean started;
			if (op.read) {
				started = op.gatt.readCharacteristic(op.characteristic);
			} else {
				op.gatt.setCharacteristicNotification(op.characteristic, op.enable);
				BluetoothGattDescriptor descriptor = op.characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR);
				if (descriptor == null) {
					// Nothing to write, so nothing will complete: go on at once.
					continue;
				}
				descriptor.setValue(op.enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
						: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
				started = op.gatt.writeDescriptor(descriptor);
			}
			if (started) {
				current = op;
			} else {
				logger.logWarning("(BLE) Gatt operation on " + op.characteristic.getUuid() + " failed to start for " + op.address());
				if (op.callback != null) {
					op.callback.invoke(null);
				}
			}
		}
	}

	/**
	 * The running operation is done; a read's value (null on failure) goes to its callback, and the
	 * next operation starts.
	 */
	public void onOperationComplete(byte[] value) {
		Operation op = current;
		current = null;
		if (op != null && op.callback != null) {
			op.callback.invoke(value);
		}
		next();
	}

	/**
	 * Some devices answer a read by a notification: it completes a running read of the same
	 * characteristic.
	 */
	public void handleNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
		Operation op = current;
		if (op != null && op.read && op.gatt == gatt && op.characteristic.getUuid().equals(characteristic.getUuid())) {
			onOperationComplete(value);
		}
	}

	/**
	 * Drops the operations of a device that is going away.
	 */
	public void cancel(String address) {
		Iterator<Operation> it = queue.iterator();
		while (it.hasNext()) {
			if (it.next().address().equals(address)) {
				it.remove();
			}
		}
		if (current != null && current.address().equals(address)) {
			current = null;
			next();
		}
	}

	public void clear() {
		queue.clear();
		current = null;
	}
}
