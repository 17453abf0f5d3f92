/*
 * Describes a push-to-talk button whose source is ButtonSource.Dellking. It reads itself from
 * JSON, clones itself and reports its name as its id, and it inherits connection tracking from
 * MonitoredPttButton.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButtonMode;

import org.json.JSONException;
import org.json.JSONObject;

public class DellkingButton extends MonitoredPttButton {

	public DellkingButton(String id, String name, PttButtonMode mode, boolean handleInBackground, boolean compareNameAsId) {
		super(id, name, mode, ButtonSource.Dellking, handleInBackground, compareNameAsId);
	}
	
	public static DellkingButton fromJson(JSONObject obj) {
		if (obj == null)
			return null;
		try {
			// Here "mode" is required, so a missing key throws JSONException and the method
			// returns null. A missing compareNameAsId reads as false.
			DellkingButton b = new DellkingButton(obj.getString("id"), obj.getString("name"), PttButtonMode.fromCode(obj.getInt("mode")), obj.getBoolean("handleInBackground"), obj.optBoolean("compareNameAsId"));
			b.readButtonContacts(obj);
			return b;
		}
		catch (JSONException ex) {
			return null;
		}
	}
	
	@Override
	public String getId() {
		// Returns the name, so two buttons with different id fields but the same name report the
		// same id.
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
		DellkingButton b = new DellkingButton(this.id, this.name, this.mode, this.handleInBackground, this.isCompareNameAsId());
		copyTo(b);
		return b;
	}
}
