package com.seldezo.client.profiles;

import com.seldezo.util.TextUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of a user: about text, website, the kinds of channels searched for, and on shared
 * devices the callsign and whether the user manages shifts.
 */
public class BaseProfile extends ProfileDescriptor implements UserProfile {
	private static final String KEY_ABOUT = "about";
	private static final String KEY_WEBSITE = "website";
	private static final String KEY_SEARCH_TYPES = "search_types";
	private static final String KEY_CALLSIGN = "callsign";
	private static final String KEY_SHIFT_MANAGER = "shift_manager";

	private String about;
	private String website;
	private String[] searchTypes;
	private String callsign;
	private boolean shiftManager;

	/** A profile read from JSON, or null without JSON. */
	public static BaseProfile fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		BaseProfile profile = new BaseProfile();
		profile.load(json);
		return profile;
	}

	/** The name shown for the profile's owner. */
	public String getProfileName() {
		return fullName;
	}

	@Override
	public String getDisplayName() {
		String n = getProfileName();
		return TextUtils2.isEmpty(n) ? name : n;
	}

	public String getAbout() {
		return about;
	}

	public String getWebsite() {
		return website;
	}

	public String[] getSearchTypes() {
		return searchTypes;
	}

	@Override
	public String getCallsign() {
		return callsign;
	}

	@Override
	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}

	@Override
	public boolean isShiftManager() {
		return shiftManager;
	}

	@Override
	public BaseProfile clone() {
		BaseProfile copy = (BaseProfile) super.clone();
		copy.searchTypes = searchTypes != null ? searchTypes.clone() : null;
		return copy;
	}

	@Override
	protected void readFields(JSONObject json) {
		about = (String) TextUtils2.emptyToNull(json.optString(KEY_ABOUT, about != null ? about : ""));
		website = (String) TextUtils2.emptyToNull(json.optString(KEY_WEBSITE, website != null ? website : ""));
		if (json.has(KEY_SEARCH_TYPES)) {
			JSONArray types = json.optJSONArray(KEY_SEARCH_TYPES);
			searchTypes = types != null ? new String[types.length()] : null;
			for (int i = 0; types != null && i < types.length(); i++) {
				searchTypes[i] = types.optString(i);
			}
		}
		callsign = (String) TextUtils2.emptyToNull(json.optString(KEY_CALLSIGN, callsign != null ? callsign : ""));
		shiftManager = json.optBoolean(KEY_SHIFT_MANAGER, shiftManager);
	}

	@Override
	protected void writeFields(JSONObject json) throws JSONException {
		if (about != null) {
			json.put(KEY_ABOUT, about);
		}
		if (website != null) {
			json.put(KEY_WEBSITE, website);
		}
		if (searchTypes != null) {
			JSONArray types = new JSONArray();
			for (String t : searchTypes) {
				types.put(t);
			}
			json.put(KEY_SEARCH_TYPES, types);
		}
		if (callsign != null) {
			json.put(KEY_CALLSIGN, callsign);
		}
		if (shiftManager) {
			json.put(KEY_SHIFT_MANAGER, true);
		}
	}

	@Override
	protected void clearFields() {
		about = null;
		website = null;
		searchTypes = null;
		callsign = null;
		shiftManager = false;
	}
}
