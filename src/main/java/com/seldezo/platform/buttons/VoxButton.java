/*
 * Describes the button whose source is ButtonSource.Vox, which has one extra setting: staying
 * enabled while the screen is locked. fromJson reads the setting, writeToJson writes it back,
 * copyTo copies it and equals compares it. The button's id comes from a localized string, and the
 * button is visible only in hold-to-talk mode.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.BasePttButton;
import com.seldezo.core.CoreServices;
import com.seldezo.pttbuttons.ButtonSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;

import org.json.JSONException;
import org.json.JSONObject;

public class VoxButton extends BasePttButton {
	
	/**
	 * Default for keepEnabledWhenScreenLocked when fromJson finds no such key.
	 */
	public final static boolean keepEnabledByDefault = false;

	public final static PttButtonMode holdToTalkMode = PttButtonMode.HOLD_TO_TALK;
	
	public final static PttButtonMode toggleMode = PttButtonMode.TOGGLE;

	public VoxButton(String id, String name, PttButtonMode mode, boolean handleInBackground, boolean keepEnabledWhenScreenLocked) {
		super(id, name, mode, ButtonSource.Vox, handleInBackground);
		this.keepEnabledWhenScreenLocked = keepEnabledWhenScreenLocked;
	}
	
	public static VoxButton fromJson(JSONObject obj) {
		if (obj == null)
			return null;
		try {
			VoxButton b = new VoxButton(obj.getString("id"), obj.getString("name"), PttButtonMode.fromCode(obj.getInt("mode")), obj.getBoolean("handleInBackground"), obj.optBoolean("keepEnabledWhenScreenLocked", keepEnabledByDefault));
			b.readButtonContacts(obj);
			return b;
		}
		catch (JSONException ex) {
			return null;
		}
	}
	
	private boolean keepEnabledWhenScreenLocked;
	
	public void setKeepEnabledWhenScreenLocked(boolean value) {
		keepEnabledWhenScreenLocked = value;
	}
	
	public boolean isKeepEnabledWhenScreenLocked() {
		return keepEnabledWhenScreenLocked;
	}
	
	@Override
	public void writeToJson(JSONObject obj) {
		super.writeToJson(obj);
		try {
			obj.put("keepEnabledWhenScreenLocked", isKeepEnabledWhenScreenLocked());
		}
		catch (JSONException ex) {
			// Do nothing
		}
	}
	
	@Override
	public void copyTo(PttButton dest) {
		super.copyTo(dest);
		if (!(dest instanceof VoxButton))
			return;
		VoxButton v = (VoxButton)dest;
		v.keepEnabledWhenScreenLocked = this.keepEnabledWhenScreenLocked;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Two Vox buttons with equal base fields still differ when only one of them stays enabled
		// while the screen is locked.
		return (obj instanceof VoxButton) && super.equals(obj) && (this.keepEnabledWhenScreenLocked == ((VoxButton)obj).keepEnabledWhenScreenLocked);
	}
	
	@Override
	public boolean isCompareNameAsId() {
		return true;
	}
	
	@Override
	public String getId() {
		// The id is looked up by the fixed key "advanced_ptt_button_vox" on each call. It
		// therefore follows the current language, ignores the id field, and is the same for every
		// Vox button.
		return CoreServices.resolveLanguageManager().getString("advanced_ptt_button_vox");
	}

	@Override
	public boolean isVisible() {
		// In toggle mode, or any mode other than hold-to-talk, the button reports itself hidden.
		return this.mode == PttButtonMode.HOLD_TO_TALK;
	}
	
	@Override
	public boolean isCustom() {
		return false;
	}

	@Override
	public boolean isAina() {
		return true;
	}

	@Override
	public boolean isSupported() {
		return true;
	}
	
	@Override
	public boolean hasButtonContacts() {
		return false;
	}
	
	@Override
	public BasePttButton clone() {
		// The setting is passed through the constructor here, and copyTo sets it again.
		VoxButton b = new VoxButton(this.id, this.name, this.mode, this.handleInBackground, this.keepEnabledWhenScreenLocked);
		copyTo(b);
		return b;
	}
}
