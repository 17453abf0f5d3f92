/*
 * Describes a push-to-talk button whose source is ButtonSource.CodaWheel. It is built from JSON or
 * by clone(), and it reports its name as its id. Connection tracking and the flag for matching by
 * name instead of by address come from MonitoredPttButton.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButtonMode;

import org.json.JSONException;
import org.json.JSONObject;

public class CodaWheelButton extends MonitoredPttButton {

	public CodaWheelButton(String id, String name, PttButtonMode mode, boolean handleInBackground, boolean compareNameAsId) {
		super(id, name, mode, ButtonSource.CodaWheel, handleInBackground, compareNameAsId);
	}
	
	public static CodaWheelButton fromJson(JSONObject obj) {
		if (obj == null)
			return null;
		try {
			// A missing "mode" key falls back to the hold-to-talk code. A missing id, name or
			// handleInBackground throws, and the method then returns null. compareNameAsId is
			// optional and reads as false when absent.
			PttButtonMode mode = PttButtonMode.fromCode(obj.optInt("mode", PttButtonMode.HOLD_TO_TALK.getCode()));
			CodaWheelButton b = new CodaWheelButton(obj.getString("id"), obj.getString("name"), mode, obj.getBoolean("handleInBackground"), obj.optBoolean("compareNameAsId"));
			b.readButtonContacts(obj);
			return b;
		}
		catch (JSONException ex) {
			return null;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof CodaWheelButton) && super.equals(obj);
	}
	
	@Override
	public String getId() {
		// The name field, not the id field, is reported as the id, so a button read from
		// {"id":"a","name":"Wheel"} reports "Wheel".
		return this.name;
	}

	@Override
	public boolean isCustom() {
		return true;
	}
	
	@Override
	public boolean isAina() {
		return false;
	}
	
	@Override
	public boolean hasButtonContacts() {
		return true;
	}
	
	@Override
	public BasePttButton clone() {
		CodaWheelButton b = new CodaWheelButton(this.id, this.name, this.mode, this.handleInBackground, this.isCompareNameAsId());
		copyTo(b);
		return b;
	}
}
