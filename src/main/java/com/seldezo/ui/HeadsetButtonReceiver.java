/*
 * Turns Bluetooth headset button broadcasts into push-to-talk press and release events, and also
 * handles vendor SOS and replay commands. onReceive first takes the adapter address and device
 * name from the intent extras, then reads a status either from a generic extra or from a vendor
 * argument pair, and picks a button class from the event source. Only status 1 (pressed) or 2
 * (released) produces a PttButtonEvent for the key processor; other vendor commands act directly
 * on emergency, messaging or replay and leave the status at zero.
 */
package com.seldezo.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldezo.client.core.ClientCore;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.User;
import com.seldezo.core.Logger;
import com.seldezo.core.bluetooth.BluetoothDeviceNames;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.emergency.EmergencyTrigger;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageSource;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.buttons.CodaWheelButton;
import com.seldezo.platform.buttons.DellkingButton;
import com.seldezo.platform.buttons.MonitoredPttButton;
import com.seldezo.platform.buttons.PlantronicsButton;
import com.seldezo.platform.input.PttButtonEvent;
import com.seldezo.pttbuttons.ButtonAction;
import com.seldezo.pttbuttons.ButtonAction2;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Dependencies are field-injected through the Hilt base class; most are held as Providers, so the
 * processor, managers and monitors are resolved during a broadcast only when a branch needs them.
 */
public class HeadsetButtonReceiver extends Hilt_HeadsetButtonReceiver {

	/**
	 * Event sent by Bluetooth headset adapters at button events.
	 * Uses extras: status, address.
	 */
	public final static String ACTION_DEVICE_BUTTON = "kr.co.enus.android.button.DEVICE";

	/**
	 * Intent category of vendor-specific Bluetooth headset events.
	 */
	public final static String CATEGORY_COMPANY_ID = "android.bluetooth.headset.intent.category.companyid.85";

	@Inject protected Logger _logger;
	/**
	 * Supplies the random identifier used as the address when the extras carry no address.
	 */
	@Inject protected Crypto _crypto;
	@Inject protected Provider<PttKeyProcessor> _pttKeyProcessorProvider;
	@Inject protected Provider<MessageManager> _messageManagerProvider;
	@Inject protected Provider<PttButtons> _pttButtonsProvider;
	@Inject protected Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider;

	/**
	 * Bluetooth headset adapter events format:
	 * 1. Generic:
	 * a) event name -> ACTION_DEVICE_BUTTON -- the constant value.
	 * b) argument named "extra_status" indicating if a button is pressed or not. 1=button pressed, 2=button released
	 * c) argument named "extra_address" indicating the adapter MAC-address. If this argument is missing, then default adapter address is used.
	 * 2. Vendor:
	 * a) event name -> "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT".
	 * b) At least 2 arguments are provided: 1st is a command name, 2nd is a command status.
	 * c) argument named "android.bluetooth.device.extra.DEVICE" indicates what physical bluetooth device has triggered that event
	 */

	@Override
	public void onReceive(Context context, Intent intent) {
		// Lets the base class run first, which is where Hilt injects the @Inject fields, so none
		// of them may be read before this call.
		super.onReceive(context, intent);
		// Without a client there is nothing to route the press to, so the broadcast is dropped
		// after a warning and no provider below is resolved.
		if (ClientHolder.getClient() == null) {
			_logger.logWarning("(PTT RECEIVER) No instance of " + ClientCore.class.getName()
					+ " present to handle button press");
			return;
		}
		PttKeyProcessor pttKeyProcessor = _pttKeyProcessorProvider.get();
		String action = intent.getAction();
		ButtonSource source = ButtonSource.CodaWheel;
		// A fresh random id is taken on every broadcast; defaultAddress stays true until an
		// address from the extras replaces it, and that flag is passed on to the button.
		String address = _crypto.randomId(); // Default adapter address
		boolean defaultAddress = true;
		PttButtonMode mode = PttButtonMode.HOLD_TO_TALK;
		// Status values as sent in extra_status; 0 means no status was found, and any value other
		// than these two produces no event.
		final int STATUS_PRESSED = 0x01;
		final int STATUS_RELEASED = 0x02;
		int status = 0;
		String name = null;
		String result = null;
		Bundle arguments = intent.getExtras();
		// Address passed explicitly or taken from the Bluetooth device
		if (arguments != null) {
			Object obj = arguments.get("extra_address");
			String extraAddress;
			// A non-empty extra_address string wins; the Bluetooth device extra is consulted only
			// when this did not set an address.
			if ((obj instanceof String) && (!StringUtils.isEmpty((CharSequence)(extraAddress = (String)obj)))) {
				defaultAddress = false;
				address = extraAddress;
			}
			if (defaultAddress) {
				obj = arguments.get("android.bluetooth.device.extra.DEVICE");
				if (obj instanceof BluetoothDevice) {
					BluetoothDevice device = (BluetoothDevice)obj;
					String deviceAddress = device.getAddress();
					if (!StringUtils.isEmpty(deviceAddress)) {
						defaultAddress = false;
						address = deviceAddress;
					}
					// The device name is taken even when the device address is empty, and it later
					// replaces the source label as the button's name.
					name = BluetoothDeviceNames.getName(device);
				}
			}
		}
		// Only these two headset actions are handled; any other action ends here after the address
		// lookup.
		if (ACTION_DEVICE_BUTTON.equals(action)
				|| "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT".equals(action)) {
			// Check for a general signal
			status = intent.getIntExtra("extra_status", 0);
			// Check for a manufacturer-specific signal
			if (status == 0 && arguments != null) {
				// Vendor args are read only when extra_status gave 0; the array needs a String
				// command and an Integer value, e.g. {"TALK", 1} gives a Dellking press and
				// {"TALK", 0} a release.
				Object obj = arguments.get("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS");
				if ((obj instanceof Object[])) {
					Object[] args = (Object[])obj;
					if (args.length > 1
							&& (args[0] instanceof String && args[1] instanceof Integer)) {
						// Any well-formed vendor pair marks the source as Dellking first; the
						// Plantronics branch below may replace it.
						source = ButtonSource.Dellking;
						result = "Dellking";
						int value = (Integer)args[1];
						if ("TALK".equals(args[0])) {
							// Dellking
							if (value == 1) {
								status = STATUS_PRESSED;
							} else if (value == 0) {
								status = STATUS_RELEASED;
							}
						} else if ("SOS".equals(args[0])) {
							// SOS button
							boolean pressed = value == 1;
							// SOS never sets a status, so no PTT event follows. With an emergency
							// channel, a press starts an emergency; without one, a press sends an
							// alert to the selected contact if it is a channel or a user, and a
							// release does nothing.
							if (_emergency.getEmergencyChannel() != null) {
								if (pressed) {
									_emergency.start(EmergencyTrigger.HARDWARE, null);
								} else {
									_emergency.isCancelable();
								}
							} else if (pressed) {
								Contact contact = _contactSelectorProvider.get().getSelectedContact().getContact();
								if (contact != null) {
									MessageEnvironment env = _messageEnvironmentProvider.get();
									if (contact instanceof Channel) {
										env.sendChannelAlert((Channel)contact, null, 1, null, source);
									} else if (contact instanceof User) {
										env.sendUserAlert((User)contact, null, null, true);
									}
								}
							}
						} else {
							_logger.logDebug("(PTT RECEIVER) Bluetooth event " + args[0] + " " + value);
							if ("BUTTON".equals(args[0])) {
								// Plantronics buttons are ignored during a phone call, so the
								// status stays 0 and no event is sent.
								if (_phoneCallStateMonitorProvider.get().isInCall()) {
									_logger.logDebug("(PTT RECEIVER) Ignoring plantronics button #" + value + " (in a call)");
								} else {
									switch (value) {
										// Value 2 is taken as a release in TOGGLE mode, e.g.
										// {"BUTTON", 2} yields a Plantronics RELEASED event;
										// values other than 2 and 3 leave the status at 0 and send
										// nothing.
										case 2:
											source = ButtonSource.Plantronics;
											result = "Plantronics";
											status = STATUS_RELEASED;
											mode = PttButtonMode.TOGGLE;
											break;
										// Value 3 replays messages instead of talking, and only
										// when active buttons exist; the status stays 0.
										case 3:
											if (_pttButtonsProvider.get().getActiveButtons() != null) {
												MessageManager messageManager = _messageManagerProvider.get();
												if (messageManager != null) {
													messageManager.replay(MessageSource.HARDWARE);
												}
											}
											break;
									}
								}
							}
						}
					}
				}
			}
			// A non-empty Bluetooth device name takes priority over the source label as the
			// button's name.
			if (!StringUtils.isEmpty(name)) {
				result = name;
			}
			// CodaWheel stays the source unless a vendor pair was parsed; its name falls back to
			// CODA when no name or label was found, e.g. a generic extra_status broadcast with no
			// device extra.
			MonitoredPttButton button = source == ButtonSource.CodaWheel
					? new CodaWheelButton(address, StringUtils.isEmpty(result) ? "CODA" : result, mode, true, defaultAddress)
					: (source == ButtonSource.Dellking
					? new DellkingButton(address, result, mode, true, defaultAddress)
					: new PlantronicsButton(address, result, mode, true, defaultAddress));
			// Both events use Ptt1 and carry the same button object, built from the resolved
			// address, mode and defaultAddress flag.
			if (status == STATUS_PRESSED) {
				pttKeyProcessor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.PRESSED, ButtonAction2.Ptt1), null);
			} else if (status == STATUS_RELEASED) {
				pttKeyProcessor.processAccessoryEvent(new PttButtonEvent(button, ButtonAction.RELEASED, ButtonAction2.Ptt1), null);
			}
		}
	}

	/**
	 * Used only by the SOS branch: the selected contact and message environment for alerts, and
	 * the Emergency for starting an emergency.
	 */
	@Inject protected Provider<ContactSelector> _contactSelectorProvider;
	@Inject protected Emergency _emergency;
	@Inject protected Provider<MessageEnvironment> _messageEnvironmentProvider;

	private static final String SOS_ARG = "SOS";
	private static final String TALK_ARG = "TALK";
	private static final String BUTTON_ARG = "BUTTON";
}
