/*
 * Describes a device key used as a push-to-talk button and adds three flags to the base button:
 * emergency, emergency-only and registered. writeToJson stores the flags under "isEmergency",
 * "emergencyOnly" and "registered", fromJson reads them back, and copyTo carries them into the
 * result of clone(). Whether the button counts as supported depends on its key code.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;

import org.json.JSONException;
import org.json.JSONObject;

public class HardwareButton extends PttButtonBase {

	public HardwareButton(String id, String name, PttButtonMode mode, boolean handleInBackground) {
		// A null name becomes "hardware". fromJson never passes null here, because getString
		// throws when the name is missing.
		super(id, (name == null) ? "hardware" : name, mode, ButtonSource.Hardware, handleInBackground);
	}
	
	private boolean emergencyOnly = false; 
	
	public boolean isEmergency() {
		return emergency;
	}

	private boolean emergency = false;

	public boolean isEmergencyOnly() {
		return emergencyOnly;
	}
	
	@Override
	public void writeToJson(JSONObject obj) {
		super.writeToJson(obj);
		// Runs after the base fields are written. If a put throws, the keys already written stay
		// in obj and the remaining ones are skipped.
		try {
			obj.put("emergencyOnly", isEmergencyOnly());
			obj.put("isEmergency", isEmergency());
			obj.put("registered", isRegistered());
		}
		catch (JSONException ex) {
			// Do nothing
		}
	}
	
	public void setEmergency(boolean value) {
		emergency = value;
	}
	
	public void setEmergencyOnly(boolean value) {
		emergencyOnly = value;
	}

	/** Set once the key has been seen pressed on this device. */
	private boolean registered = false;

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean value) {
		registered = value;
	}
	
	@Override
	public boolean isSupported() {
		return (getKeyCode() != 0);
	}
	
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof HardwareButton) && super.equals(obj);
	}
	
	@Override
	public boolean isCompareNameAsId() {
		return true;
	}
	
	@Override
	public boolean isCustom() {
		return !isConfigured();
	}
	
	@Override
	public boolean isAina() {
		return false;
	}
	
	public static HardwareButton fromJson(JSONObject obj) {
		if (obj == null)
			return null;
		try {
			HardwareButton b = new HardwareButton(obj.getString("id"), obj.getString("name"), PttButtonMode.fromCode(obj.getInt("mode")), obj.getBoolean("handleInBackground"));
			// Each flag is optional and reads as false when absent, so JSON without these keys
			// still loads.
			b.setEmergencyOnly(obj.optBoolean("emergencyOnly"));
			b.setEmergency(obj.optBoolean("isEmergency"));
			b.setRegistered(obj.optBoolean("registered"));
			b.readButtonContacts(obj);
			return b;
		}
		catch (JSONException ex) {
			return null;
		}
	}
	
	@Override
	public boolean isSupported2() {
		return true;
	}
	
	@Override
	public boolean hasButtonContacts() {
		return true;
	}
	
	@Override
	public void copyTo(PttButton dest) {
		super.copyTo(dest);
		// A destination of another button type gets only the base fields. The three flags are set
		// only when the destination is a HardwareButton.
		if (!(dest instanceof HardwareButton))
			return;
		HardwareButton h = (HardwareButton)dest;
		h.setEmergencyOnly(emergencyOnly);
		h.setEmergency(emergency);
		h.setRegistered(registered);
	}
	
	@Override
	public BasePttButton clone() {
		HardwareButton b = new HardwareButton(this.id, this.name, this.mode, this.handleInBackground);
		copyTo(b);
		return b;
	}
}
